// Stand-in for the commercial grid framework's HierarchicalTable (not served by any registry): the
// project uses it as a plain table whose editing starts at a set number of mouse clicks.
package com.jidesoft.grid;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;

/**
 * A JTable (no child rows are used) that can turn header-click sorting on or off and starts
 * editing a cell by mouse only at the set click count, whatever the cell editor says.
 */
public class HierarchicalTable extends JTable {

    private int clickCountToStart = 1;
    private boolean sortable;

    public boolean isSortable() {
        return sortable;
    }

    /**
     * Sorting by clicking a column header, through the table's row sorter.
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        setAutoCreateRowSorter(sortable);
        if (!sortable) {
            setRowSorter(null);
        }
    }

    public int getClickCountToStart() {
        return clickCountToStart;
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
