// Stand-in for the JIDE charting framework's ChartPoint (not served by any registry): an x/y point
// (x in epoch milliseconds on a time axis) that can be highlighted.
package com.jidesoft.chart.model;

public class ChartPoint implements Chartable, Highlightable {

	private final double x;
	private final double y;
	private Highlight highlight;

	public ChartPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Positionable getX() {
		return () -> x;
	}

	public Positionable getY() {
		return () -> y;
	}

	public Highlight getHighlight() {
		return highlight;
	}

	public void setHighlight(Highlight highlight) {
		this.highlight = highlight;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
