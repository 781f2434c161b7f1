/*
 * Table cell renderer that adds no behavior of its own: every call goes straight to
 * DefaultTableCellRenderer, which shows the value's text and applies the table's selection and
 * focus styling.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BasicCellRenderer extends DefaultTableCellRenderer {

	public BasicCellRenderer() {
		
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,	boolean isSelected, boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
