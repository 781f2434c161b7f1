/*
 * Renderer that adds a fixed tooltip text, chosen by row number, to the default label.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class PinToolTipRenderer extends DefaultTableCellRenderer {

  public PinToolTipRenderer() {

  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
   * java.lang.Object, boolean, boolean, int, int)
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    JLabel textBox =
        (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
            column);

    // Rows 16 to 18 each get their own text; rows below 16 alternate, even rows such as 0 or 14
    // getting the first shared text and odd rows such as 1 or 15 the second.
    if (row == 16) {
      textBox.setToolTipText("P3-21");
    } else if (row == 17) {
      textBox.setToolTipText("P3-22");
    } else if (row == 18) {
      textBox.setToolTipText("P3-23");
    } else if (((row & 1) == 0) && (row < 16)) {
      textBox.setToolTipText("P3-19");
    } else if (((row & 1) != 0) && (row < 16)) {
      textBox.setToolTipText("P3-20");
    }

    return textBox;
  }
}
