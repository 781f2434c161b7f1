// Stand-in for the JIDE charting framework's model listener (not served by any registry): told
// when a chart model's points change, so the charts showing it re-range and repaint.
package com.jidesoft.chart.model;

public interface ChartModelListener {

	void chartModelChanged(ChartModel model);
}
