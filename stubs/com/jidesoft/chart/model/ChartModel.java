// Stand-in for the JIDE charting framework's ChartModel (not served by any registry): a named,
// ordered series of points.
package com.jidesoft.chart.model;

public interface ChartModel {

	String getName();

	int getPointCount();

	Chartable getPoint(int index);

	void addChartModelListener(ChartModelListener listener);

	void removeChartModelListener(ChartModelListener listener);
}
