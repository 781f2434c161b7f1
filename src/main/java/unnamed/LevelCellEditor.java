package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Double-click editor offering levels 0 to 7 in a combo box.
 */
public class LevelCellEditor extends DefaultCellEditor {

	public LevelCellEditor(JComboBox comboBox) {
		super(comboBox);
		this.setClickCountToStart(2);
		
	}
	
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		JComboBox comboBox = (JComboBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		
		Integer values[] = new Integer[] {0,1,2,3,4,5,6,7};
		
		comboBox.setModel(new DefaultComboBoxModel(values));	
		// The cell value must be a SettingValue; a level outside 0 to 7 matches no item, so the
		// new model's first entry, 0, stays selected.
		comboBox.setSelectedItem(((SettingValue) value).getIntValue());
		return comboBox;
	}
}
