// Stand-in for the JIDE charting framework's DefaultLineRenderer (not served by any registry):
// straight segments between consecutive points.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class DefaultLineRenderer extends LineRenderer {

	public DefaultLineRenderer(Chart chart) {
		super(chart);
	}

	@Override
	protected Path2D createPath(Point2D[] pixels) {
		Path2D path = new Path2D.Double();
		path.moveTo(pixels[0].getX(), pixels[0].getY());
		for (int i = 1; i < pixels.length; i++) {
			path.lineTo(pixels[i].getX(), pixels[i].getY());
		}
		return path;
	}
}
