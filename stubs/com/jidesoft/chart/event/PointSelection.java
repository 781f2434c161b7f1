// Stand-in for the JIDE charting framework's PointSelection (not served by any registry): the point
// of a model nearest a pixel, and its distance from it in pixels.
package com.jidesoft.chart.event;

import com.jidesoft.chart.model.Chartable;

public class PointSelection {

	private final Chartable selected;
	private final double distance;

	public PointSelection(Chartable selected, double distance) {
		this.selected = selected;
		this.distance = distance;
	}

	public Chartable getSelected() {
		return selected;
	}

	public double getDistance() {
		return distance;
	}
}
