/*
 * Table of the ramp/soak patterns: a heading column followed by eight pattern columns, backed by a
 * TableColumns model built from the device view that AppContext supplies. The dialog and workers
 * call its delegating methods for modification checks, discarding, reloading, the current cell and
 * refreshes. The constructor fixes column widths, maps value classes to renderers and editors, and
 * attaches a delegating renderer to every column and a delegating editor to each pattern column.
 */
package unnamed;

import com.jidesoft.grid.HierarchicalTable;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Table showing the ramp/soak patterns, one column per pattern, with
 * renderers and editors per cell value type.
 */
public class PatternTable extends HierarchicalTable {
  
  /**
   * Set only in the constructor; every delegating method below uses this instance.
   */
  private TableColumns model = null;
  /**
   * Last device view fetched by readPattern; the constructor hands it to the model.
   */
  private DeviceStatusPanel deviceView = null;

  public PatternTable() {
    super();
    // Runs before the model exists, so its setPattern call does nothing here; the view it
    // stores is handed to the TableColumns constructor below.
    readPattern();
    setSortable(false);
    // Editing starts on a double click.
    setClickCountToStart(2);
    model = new TableColumns(deviceView);
    this.setModel(model);
    getColumnModel().getColumn(0).setPreferredWidth(80);
    getColumnModel().getColumn(1).setPreferredWidth(20);
    getColumnModel().getColumn(2).setPreferredWidth(20);
    getColumnModel().getColumn(3).setPreferredWidth(20);
    getColumnModel().getColumn(4).setPreferredWidth(20);
    getColumnModel().getColumn(5).setPreferredWidth(20);
    getColumnModel().getColumn(6).setPreferredWidth(20);
    getColumnModel().getColumn(7).setPreferredWidth(20);
    getColumnModel().getColumn(8).setPreferredWidth(20);
    PassThroughCellRenderer tr = new PassThroughCellRenderer();
    IdentityCellRenderer dr = new IdentityCellRenderer();
    BasicCellRenderer ir = new BasicCellRenderer();
    
    PinToolTipRenderer ser = new PinToolTipRenderer();
    // Renderers and editors are chosen by the cell value's class; DoubleValue and LabelValue cells
    // get a renderer but no editor here.
    setDefaultRenderer(TimeValue.class, tr);
    setDefaultRenderer(DoubleValue.class, dr);
    setDefaultRenderer(DefaultIntValue.class, ir);
    setDefaultRenderer(LabelValue.class, ser);

    LevelCellEditor lce = new LevelCellEditor(new JComboBox<String>());
    LevelOrOffCellEditor oce = new LevelOrOffCellEditor(new JComboBox<String>());

    TimeCellEditor tce = new TimeCellEditor(new JTextField());
    setDefaultEditor(DefaultIntValue.class, lce);
    setDefaultEditor(OptionalIntValue.class, oce);
    setDefaultEditor(TimeValue.class, tce);

    // These objects are created with a column index and this table and are not kept; the
    // row-heading column gets a renderer but no editor.
    new DelegatingCellRenderer(TableColumns.Column.ROW_HEADING.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_0.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_1.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_2.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_3.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_4.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_5.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_6.ordinal(), this);
    new DelegatingCellRenderer(TableColumns.Column.PATTERN_7.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_0.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_1.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_2.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_3.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_4.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_5.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_6.ordinal(), this);
    new DelegatingCellEditor(TableColumns.Column.PATTERN_7.ordinal(), this);
  }
  
  /**
   * Returns the view, which may be null; with no view the model keeps its current contents.
   */
  public DeviceStatusPanel readPattern() { 
    deviceView = AppContext.getInstance().getDeviceView();
    if(deviceView != null) { 
      setPattern(deviceView);
    }
    return deviceView;
  }  

  public boolean isModified() {
    return model.isModified();
  }

  public void discardChanges() {
    model.discardChanges();
  }

  public void refreshView() {
    model.refreshView();
  }
  
  public void setPattern(DeviceStatusPanel p) {
    // The null check lets readPattern run from the constructor before the model exists.
    if(model != null) { 
      model.setPattern(p);
    }
  }
  public void clearPattern() {
    model.clearPattern();
  }
  
  public void setCell(int row, int column) { 
    model.setCell(row, column);
  }

  /**
   * Lets the whole table repaint after bulk setValueAt calls, as in openFile.
   */
  public void refreshTable() { 
    model.fireTableDataChanged();
  }
}
