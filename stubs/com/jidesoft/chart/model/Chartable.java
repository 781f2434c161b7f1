// Stand-in for the JIDE charting framework's Chartable (not served by any registry): a point a
// chart can place, x and y in user units.
package com.jidesoft.chart.model;

public interface Chartable {

	Positionable getX();

	Positionable getY();
}
