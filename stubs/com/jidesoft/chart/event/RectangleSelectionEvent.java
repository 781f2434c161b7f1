// Stand-in for the JIDE charting framework's RectangleSelectionEvent (not served by any
// registry): a rectangle dragged out on a chart.
package com.jidesoft.chart.event;

import java.awt.Rectangle;

public class RectangleSelectionEvent extends ChartSelectionEvent {

	public RectangleSelectionEvent(Object source, Rectangle rectangle) {
		super(source, rectangle);
	}
}
