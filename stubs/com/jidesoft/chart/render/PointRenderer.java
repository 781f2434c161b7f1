// Stand-in for the JIDE charting framework's point renderer type (not served by any registry):
// paints one point marker at a pixel position.
package com.jidesoft.chart.render;

import com.jidesoft.chart.style.ChartStyle;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

public interface PointRenderer {

	void renderPoint(Graphics2D g, Point2D pixel, ChartStyle style);
}
