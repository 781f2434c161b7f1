/*
 * Takes over one column's rendering and picks a renderer per cell: the column's previous renderer
 * for null values, the LabelValue renderer in column 0, otherwise the table's default renderer for
 * that row's column type.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DelegatingCellRenderer implements TableCellRenderer {

	TableCellRenderer defaultRenderer;
	
	public DelegatingCellRenderer(int column, JTable table) {
		// Read before the constructor installs this object, so null cells never recurse back into
		// it.
		defaultRenderer = table.getColumnModel().getColumn(column).getCellRenderer();
		
		if (defaultRenderer == null) {
			defaultRenderer = table.getDefaultRenderer(table.getColumnClass(column));
		}
		
		table.getColumnModel().getColumn(column).setCellRenderer(this);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		TableCellRenderer renderer;
		
		if (value == null) {
			renderer = defaultRenderer;
		} else {
			if (column == 0) {
				renderer = table.getDefaultRenderer(LabelValue.class);
			} else {
				renderer = table.getDefaultRenderer(TableColumns.ColumnType.getAll()[row].getValueClass());
			}
		}
		
		return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

}
