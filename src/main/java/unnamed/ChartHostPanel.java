package unnamed;

import javax.swing.JPanel;

/**
 * A base JPanel class that holds a TrendChart.
 */
public class ChartHostPanel extends JPanel {

  /**
   * Null unless set elsewhere, so getChart may return null.
   */
  protected TrendChart chart = null;

  public ChartHostPanel() {
  }

  /**
   * Does nothing in this class.
   */
  public void updateRange(double start, double end) {

  }

  public TrendChart getChart() {
    return chart;
  }
}
