package unnamed;

import javax.swing.JPanel;

/**
 * A base JPanel class that holds a TrendChart.
 */
public class ChartPanel2 extends JPanel {

  /**
   * Null unless set elsewhere, so getChart may return null.
   */
  protected TrendChart chart = null;

  public ChartPanel2() {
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
