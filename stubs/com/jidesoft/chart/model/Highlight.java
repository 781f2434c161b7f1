// Stand-in for the JIDE charting framework's Highlight (not served by any registry): a named mark
// a point can carry; the chart paints marked points with the style set for that highlight.
package com.jidesoft.chart.model;

public class Highlight {

	private final String name;

	public Highlight(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
