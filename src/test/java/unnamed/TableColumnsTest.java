/*
 * Checks the TableColumns model built with a null argument: its 19 rows by 9 columns, the label
 * column, and the value class each row holds. It then checks how setValueAt turns editor text,
 * numbers and the off label into stored integers, how the modified flag reacts to discardChanges,
 * refreshView and setPattern, how the running cell is marked, and which item the two level editors
 * open on. intAt reads a cell's stored integer through SettingValue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Rules of the pattern table model and its level editors. */
class TableColumnsTest {

    @Test
    void eachRowHoldsTheValueKindItsEditorAndRendererExpect() {
        TableColumns model = new TableColumns(null);
        assertEquals(9, model.getColumnCount());
        assertEquals(19, model.getRowCount());
        assertEquals(Object.class, model.getColumnClass(1));
        assertFalse(model.isCellEditable(0, 0));
        for (int row = 0; row < 19; row++) {
            assertTrue(model.getValueAt(row, 0) instanceof LabelValue);
            // Rows 0-15 alternate DoubleValue on even rows and TimeValue on odd rows, rows 16-17
            // are DefaultIntValue, and row 18 is OptionalIntValue. For example, row 3 is TimeValue
            // and row 17 is DefaultIntValue.
            Class<?> kind = row < 16 ? (row % 2 == 0 ? DoubleValue.class : TimeValue.class)
                    : row < 18 ? DefaultIntValue.class : OptionalIntValue.class;
            assertEquals(kind, TableColumns.ColumnType.getAll()[row].getValueClass());
            for (int column = 1; column < 9; column++) {
                assertTrue(kind.isInstance(model.getValueAt(row, column)), row + "," + column);
            }
        }
    }

    @Test
    void setValueAtTakesWhatEditorsAndTheFileReaderGive() {
        TableColumns model = new TableColumns(null);
        model.setValueAt("25.3", 0, 1);               // text from the generic editor, units
        model.setValueAt(Double.valueOf(12.7), 2, 3); // file reader
        model.setValueAt(Integer.valueOf(125), 1, 2); // time editor, seconds
        model.setValueAt(Integer.valueOf(5), 16, 4);  // level editor
        model.setValueAt(" 3 ", 17, 5);               // file text
        model.setValueAt(OptionalIntValue.offLabel, 18, 8);
        // Decimal rows store tenths, so "25.3" becomes 253 and 12.7 becomes 127. A time cell
        // stores seconds, so 125 shows as "02:05". " 3 " is read as 3, and the off label is stored
        // as 8.
        assertEquals(253, intAt(model, 0, 1));
        assertEquals(127, intAt(model, 2, 3));
        assertEquals(125, intAt(model, 1, 2));
        assertEquals(5, intAt(model, 16, 4));
        assertEquals(3, intAt(model, 17, 5));
        assertEquals(8, intAt(model, 18, 8));
        assertEquals("25.3", model.getValueAt(0, 1).toString());
        assertEquals("02:05", model.getValueAt(1, 2).toString());
        assertEquals("Off", model.getValueAt(18, 8).toString());
        // Unreadable text throws NumberFormatException, and row 4 column 1 keeps its value of 0.
        assertThrows(NumberFormatException.class, () -> model.setValueAt("abc", 4, 1));
        assertThrows(NumberFormatException.class, () -> model.setValueAt("x", 18, 1));
        assertEquals(0, intAt(model, 4, 1));
    }

    private static int intAt(TableColumns model, int row, int column) {
        return ((SettingValue) model.getValueAt(row, column)).getIntValue();
    }

    @Test
    void modifiedUntilDiscardedOrRefreshedAndRunningCellMarked() {
        TableColumns model = new TableColumns(null);
        assertFalse(model.isModified());
        // 60 seconds goes into row 3, a TimeValue row.
        model.setValueAt(Integer.valueOf(60), 3, 1);
        assertTrue(model.isModified());
        // discardChanges puts back the value the cell had before, "00:00", while refreshView
        // clears the flag but keeps the 60, and setPattern(null) also leaves it.
        model.discardChanges();
        assertFalse(model.isModified());
        assertEquals("00:00", model.getValueAt(3, 1).toString());
        model.setValueAt(Integer.valueOf(60), 3, 1);
        model.refreshView();
        assertFalse(model.isModified());

        model.setPattern(null);
        assertEquals(60, intAt(model, 3, 1));

        // setCell marks one cell, which then reads with RUNNING_MARK in front. setValueAt accepts
        // text that carries the mark, so "2.5" is still read as 25, and setCell(-1, -1) clears the
        // mark.
        model.setCell(3, 1);
        assertEquals(TableColumns.RUNNING_MARK + "01:00", model.getValueAt(3, 1).toString());
        model.setValueAt(TableColumns.RUNNING_MARK + "2.5", 2, 1);
        assertEquals(25, intAt(model, 2, 1));
        model.setCell(-1, -1);
        assertEquals("01:00", model.getValueAt(3, 1).toString());
    }

    @Test
    void levelEditorsOpenAtTheCellsLevelAndOffStandsForEight() {
        // The one-cell table is only needed to call the editor. Each editor returns a combo opened
        // at the cell's level, with 8 shown as the off label.
        JTable table = new JTable(1, 1);
        JComboBox<?> level = (JComboBox<?>) new LevelCellEditor(new JComboBox<String>())
                .getTableCellEditorComponent(table, new DefaultIntValue(5), false, 0, 0);
        assertEquals(5, level.getSelectedItem());
        JComboBox<?> off = (JComboBox<?>) new LevelOrOffCellEditor(new JComboBox<String>())
                .getTableCellEditorComponent(table, new OptionalIntValue(8), false, 0, 0);
        assertSame(OptionalIntValue.offLabel, off.getSelectedItem());
        assertEquals("Off", new OptionalIntValue(8).toString());
        assertEquals("3", new OptionalIntValue(3).toString());
    }
}
