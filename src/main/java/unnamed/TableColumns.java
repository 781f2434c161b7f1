package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * Model of the ramp/soak pattern table: a row-heading column and one column per pattern, 19 rows.
 * Even rows 0-14 are set points (held in tenths), odd rows 1-15 are times (held in seconds) and
 * rows 16-18 are the three per-pattern values. The cells are the [row][pattern] int array held by
 * the device's DeviceStatusPanel, so edits go straight into the array the device write sends.
 */
public class TableColumns extends AbstractTableModel {

  public static final int ROW_COUNT = DeviceStatusPanel.ROWS;

  /** Shown before the text of the running segment's cell. */
  static final String RUNNING_MARK = "> ";

  /**
   * Table columns in order; the ordinal is the column index, pattern n sits in column n + 1.
   */
  public enum Column {
    ROW_HEADING(""), PATTERN_0("Pattern 0"), PATTERN_1("Pattern 1"), PATTERN_2("Pattern 2"),
    PATTERN_3("Pattern 3"), PATTERN_4("Pattern 4"), PATTERN_5("Pattern 5"),
    PATTERN_6("Pattern 6"), PATTERN_7("Pattern 7");

    private final String title;

    Column(String title) {
      this.title = title;
    }

    public String getTitle() {
      return title;
    }
  }

  /**
   * Kind of value in a row. The cell class picks the row's renderer and editor in PatternTable.
   */
  public enum ColumnType {
    SET_POINT(DoubleValue.class), TIME(TimeValue.class), LEVEL(DefaultIntValue.class),
    LEVEL_OR_OFF(OptionalIntValue.class);

    private static final ColumnType[] rows = new ColumnType[ROW_COUNT];
    private static final String[] headings = new String[ROW_COUNT];

    static {
      for (int step = 0; step < 8; step++) {
        rows[step * 2] = SET_POINT;
        rows[step * 2 + 1] = TIME;
        headings[step * 2] = "Set Point " + step;
        headings[step * 2 + 1] = "Time " + step;
      }
      rows[16] = LEVEL;
      rows[17] = LEVEL;
      rows[18] = LEVEL_OR_OFF;
      headings[16] = "Last Step";
      headings[17] = "Cycles";
      headings[18] = "Link Pattern";
    }

    private final Class<?> valueClass;

    ColumnType(Class<?> valueClass) {
      this.valueClass = valueClass;
    }

    /**
     * The kind of each row, indexed by row.
     */
    public static ColumnType[] getAll() {
      return rows;
    }

    public Class<?> getValueClass() {
      return valueClass;
    }

    /**
     * The cell object for a held int; running cells show RUNNING_MARK before their text.
     */
    SettingValue toValue(int value, boolean running) {
      switch (this) {
        case SET_POINT:
          return running ? new DoubleValue(value / 10.0) {
            public String toString() {
              return RUNNING_MARK + super.toString();
            }
          } : new DoubleValue(value / 10.0);
        case TIME:
          return running ? new TimeValue(value) {
            public String toString() {
              return RUNNING_MARK + super.toString();
            }
          } : new TimeValue(value);
        case LEVEL:
          return new DefaultIntValue(value);
        default:
          return new OptionalIntValue(value);
      }
    }

    /**
     * The held int for what an editor or the file reader gives: a set point as a Double or as
     * text in units (held in tenths); a time as Integer seconds; a level as an Integer, a digit
     * string or OptionalIntValue.offLabel. Text that is no number throws NumberFormatException.
     */
    int toInt(Object value) {
      if (this == SET_POINT) {
        double units = value instanceof Number ? ((Number) value).doubleValue()
            : Double.parseDouble(value.toString().replace(RUNNING_MARK.trim(), "").trim());
        return (int) Math.round(units * 10);
      }
      if (value instanceof Number) {
        return ((Number) value).intValue();
      }
      String text = value.toString().trim();
      if (OptionalIntValue.offLabel.equalsIgnoreCase(text)) {
        return OptionalIntValue.offValue;
      }
      return Integer.parseInt(text);
    }
  }

  /** The shown values, [row][pattern]: the device view's array, or an own one without a view. */
  private int[][] values = new int[ROW_COUNT][DeviceStatusPanel.PATTERNS];
  /** The values as last read from or written to the device, for isModified/discardChanges. */
  private int[][] saved = copy(values);
  private int runningRow = -1;
  private int runningColumn = -1;

  public TableColumns(DeviceStatusPanel panel) {
    if (panel != null) {
      values = panel.getPattern();
      saved = copy(values);
    }
  }

  private static int[][] copy(int[][] source) {
    int[][] copy = new int[source.length][];
    for (int row = 0; row < source.length; row++) {
      copy[row] = source[row].clone();
    }
    return copy;
  }

  @Override
  public int getRowCount() {
    return ROW_COUNT;
  }

  @Override
  public int getColumnCount() {
    return Column.values().length;
  }

  @Override
  public String getColumnName(int column) {
    return Column.values()[column].getTitle();
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return column != Column.ROW_HEADING.ordinal();
  }

  @Override
  public Object getValueAt(int row, int column) {
    if (column == Column.ROW_HEADING.ordinal()) {
      return new LabelValue(ColumnType.headings[row]);
    }
    return ColumnType.getAll()[row].toValue(values[row][column - 1],
        row == runningRow && column == runningColumn);
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    if (column == Column.ROW_HEADING.ordinal() || value == null) {
      return;
    }
    values[row][column - 1] = ColumnType.getAll()[row].toInt(value);
    fireTableCellUpdated(row, column);
  }

  /**
   * True when a cell differs from the values last read from or written to the device.
   */
  public boolean isModified() {
    for (int row = 0; row < ROW_COUNT; row++) {
      for (int pattern = 0; pattern < DeviceStatusPanel.PATTERNS; pattern++) {
        if (values[row][pattern] != saved[row][pattern]) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Puts the values last read from or written to the device back into the held array.
   */
  public void discardChanges() {
    for (int row = 0; row < ROW_COUNT; row++) {
      System.arraycopy(saved[row], 0, values[row], 0, DeviceStatusPanel.PATTERNS);
    }
    fireTableDataChanged();
  }

  /**
   * Called after a read or a write: the held values now match the device, and the table
   * repaints them.
   */
  public void refreshView() {
    saved = copy(values);
    fireTableDataChanged();
  }

  /**
   * Reads the pattern over the line through the view and shows its array from now on. A view that
   * gives nothing (no answer, not connected) leaves the table as it is. Fires no event, as it runs
   * off the event thread; refreshView repaints.
   */
  public void setPattern(DeviceStatusPanel panel) {
    if (panel == null) {
      return;
    }
    int[][] pattern = panel.readPattern();
    if (pattern != null) {
      values = pattern;
      saved = copy(values);
    }
  }

  /**
   * Empties the table: it shows zeros in an own array, leaving the device view's array untouched.
   */
  public void clearPattern() {
    values = new int[ROW_COUNT][DeviceStatusPanel.PATTERNS];
    saved = copy(values);
    runningRow = -1;
    runningColumn = -1;
    fireTableDataChanged();
  }

  /**
   * Marks the running segment's cell (set point or time rows of a pattern column); any other cell
   * clears the mark.
   */
  public void setCell(int row, int column) {
    if (row == runningRow && column == runningColumn) {
      return;
    }
    int oldRow = runningRow;
    int oldColumn = runningColumn;
    runningRow = row;
    runningColumn = column;
    fireSegmentUpdated(oldRow, oldColumn);
    fireSegmentUpdated(row, column);
  }

  /** A row of -1 would mean a header change to the table, so only segment cells are fired. */
  private void fireSegmentUpdated(int row, int column) {
    if (row >= 0 && row < 16 && column > 0 && column < getColumnCount()) {
      fireTableCellUpdated(row, column);
    }
  }
}
