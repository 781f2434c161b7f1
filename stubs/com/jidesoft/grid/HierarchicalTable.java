// Stand-in for the commercial grid framework's HierarchicalTable (not served by any registry): the
// project uses it as a plain table whose editing starts at a set number of mouse clicks.
package com.jidesoft.grid;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;

/**
 * A JTable (no child rows are used), without header-click sorting, that starts editing a cell by
 * mouse only at the set click count, whatever the cell editor says.
 */
public class HierarchicalTable extends JTable {

    private int clickCountToStart = 1;

    public void setSortable(boolean sortable) {
        // The stand-in has no header-click sorting.
    }

    public void setClickCountToStart(int clickCountToStart) {
        this.clickCountToStart = clickCountToStart;
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        if (e instanceof MouseEvent && ((MouseEvent) e).getClickCount() < clickCountToStart) {
            return false;
        }
        return super.editCellAt(row, column, e);
    }
}
