/*
 * Double-click editor offering levels 0 to 7 plus an off entry, showing OptionalIntValue's off
 * number under its label.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class LevelOrOffCellEditor extends DefaultCellEditor {

	public LevelOrOffCellEditor(JComboBox comboBox) {
		super(comboBox);
		this.setClickCountToStart(2);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		JComboBox comboBox = (JComboBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);

		Object values[] = new Object[] {0,1,2,3,4,5,6,7, OptionalIntValue.offLabel};
		
		comboBox.setModel(new DefaultComboBoxModel(values));	
		int level = ((SettingValue) value).getIntValue();
		// The off number is shown as the label, other levels are boxed to match the Integer items;
		// with the default off value 8, a stored 8 selects "Off" and 3 selects 3.
		comboBox.setSelectedItem(level == OptionalIntValue.offValue ? OptionalIntValue.offLabel : (Object) level);
		return comboBox;
	}
}
