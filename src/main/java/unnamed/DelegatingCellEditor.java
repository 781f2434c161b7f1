/*
 * Takes over one table column's editing and forwards each edit to a real editor: the column's
 * previous editor for null cells, otherwise the table's default editor for the value class of that
 * row's column type. The choice is kept in activeEditor and every later call goes to it, so
 * getTableCellEditorComponent must run before the others.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class DelegatingCellEditor implements TableCellEditor {

	TableCellEditor defaultEditor;
	TableCellEditor activeEditor;	
    protected int clickThreshold = 1;  
    int clickCount = 0;  

	
	public DelegatingCellEditor(int column, JTable table) {
		
		// Captured before the constructor installs this object as the column editor; reading it
		// afterwards would return this object and loop.
		defaultEditor = table.getColumnModel().getColumn(column).getCellEditor();
		
		if (defaultEditor == null) {
			defaultEditor = table.getDefaultEditor(table.getColumnClass(column));
		}
		
		table.getColumnModel().getColumn(column).setCellEditor(this);
	}

    
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value == null) {
			activeEditor = defaultEditor;
		} else {
			// The row indexes the array from TableColumns.ColumnType.getAll(), so table rows must
			// line up one-to-one with those types.
			activeEditor = table.getDefaultEditor(TableColumns.ColumnType.getAll()[row].getValueClass());
		}
		
		return activeEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public void addCellEditorListener(CellEditorListener l) {
		assert activeEditor != null;
		activeEditor.addCellEditorListener(l);
	}

	public void cancelCellEditing() {
		assert activeEditor != null;
		activeEditor.cancelCellEditing();
	}

	public Object getCellEditorValue() {
		assert activeEditor != null;
		return  activeEditor.getCellEditorValue();
	}

	public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            clickCount = ((MouseEvent) anEvent).getClickCount();
        } else {
        	clickCount = 0;
        }

        return true;
	}

	public void removeCellEditorListener(CellEditorListener l) {
		assert activeEditor != null;
		activeEditor.removeCellEditorListener(l);
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		assert activeEditor != null;
		return activeEditor.shouldSelectCell(anEvent);
	}

	public boolean stopCellEditing() {
		assert activeEditor != null;
		return activeEditor.stopCellEditing();
	}

}
