// Stand-in for the JIDE charting framework's Highlightable (not served by any registry): a point
// that can carry a Highlight (null = none).
package com.jidesoft.chart.model;

public interface Highlightable {

	Highlight getHighlight();

	void setHighlight(Highlight highlight);
}
