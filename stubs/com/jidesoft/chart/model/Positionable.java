// Stand-in for the JIDE charting framework's Positionable (not served by any registry): one
// coordinate of a chart point.
package com.jidesoft.chart.model;

public interface Positionable {

	double position();
}
