// Stand-in for the JIDE charting framework's DefaultChartModel (not served by any registry): a
// named list of points that tells its listeners (the charts showing it) when it changes.
package com.jidesoft.chart.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultChartModel implements ChartModel {

	private final String name;
	private final List<Chartable> points = new ArrayList<Chartable>();
	private final List<ChartModelListener> listeners = new CopyOnWriteArrayList<ChartModelListener>();

	public DefaultChartModel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getPointCount() {
		return points.size();
	}

	public Chartable getPoint(int index) {
		return points.get(index);
	}

	/** Appends the point and updates the charts showing this model. */
	public void addPoint(ChartPoint point) {
		addPoint(point, true);
	}

	/** Appends the point; the charts are updated only when update is true. */
	public void addPoint(ChartPoint point, boolean update) {
		points.add(point);
		if (update) {
			update();
		}
	}

	public void addPoint(int index, ChartPoint point) {
		points.add(index, point);
		update();
	}

	public void removePoint(int index) {
		points.remove(index);
		update();
	}

	public void clearPoints() {
		points.clear();
		update();
	}

	/** Tells the charts showing this model to re-range and repaint. */
	public void update() {
		for (ChartModelListener listener : listeners) {
			listener.chartModelChanged(this);
		}
	}

	public void addChartModelListener(ChartModelListener listener) {
		listeners.add(listener);
	}

	public void removeChartModelListener(ChartModelListener listener) {
		listeners.remove(listener);
	}

	@Override
	public String toString() {
		return name;
	}
}
