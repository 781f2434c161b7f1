// Stand-in for the JIDE charting framework's ChartSelectionEvent (not served by any registry): a
// selection made with the mouse on a chart, located in component pixels.
package com.jidesoft.chart.event;

import java.util.EventObject;

public class ChartSelectionEvent extends EventObject {

	private final Object location;

	public ChartSelectionEvent(Object source, Object location) {
		super(source);
		this.location = location;
	}

	/** A Rectangle for a rectangle selection, a Point for a point selection. */
	public Object getLocation() {
		return location;
	}
}
