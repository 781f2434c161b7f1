// Stand-in for the JIDE charting framework's SmoothLineRenderer (not served by any registry):
// cubic curves through the points whose control points follow the neighbouring points' direction,
// scaled by the smoothness (0 gives straight segments, 1 a full Catmull-Rom curve).
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;

import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class SmoothLineRenderer extends LineRenderer {

	private double smoothness = 0.5;

	public SmoothLineRenderer(Chart chart) {
		super(chart);
	}

	public void setSmoothness(double smoothness) {
		this.smoothness = smoothness;
	}

	@Override
	protected Path2D createPath(Point2D[] p) {
		Path2D path = new Path2D.Double();
		path.moveTo(p[0].getX(), p[0].getY());
		double k = smoothness / 6;
		for (int i = 1; i < p.length; i++) {
			Point2D before = p[Math.max(i - 2, 0)];
			Point2D from = p[i - 1];
			Point2D to = p[i];
			Point2D after = p[Math.min(i + 1, p.length - 1)];
			path.curveTo(from.getX() + (to.getX() - before.getX()) * k, from.getY() + (to.getY() - before.getY()) * k,
					to.getX() - (after.getX() - from.getX()) * k, to.getY() - (after.getY() - from.getY()) * k,
					to.getX(), to.getY());
		}
		return path;
	}
}
