// Stand-in for the JIDE charting framework's PointSelectionEvent (not served by any registry): a
// point clicked on a chart.
package com.jidesoft.chart.event;

import java.awt.Point;

public class PointSelectionEvent extends ChartSelectionEvent {

	public PointSelectionEvent(Object source, Point point) {
		super(source, point);
	}
}
