// Stand-in for the JIDE charting framework's line renderer type (not served by any registry): turns
// a model's pixel points into a path, strokes it in the style's line colour and width and, where
// the style has a line fill, fills between it and the bottom of the plot.
package com.jidesoft.chart.render;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.style.ChartStyle;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public abstract class LineRenderer {

	protected final Chart chart;

	protected LineRenderer(Chart chart) {
		this.chart = chart;
	}

	/** The line through the points, in order. */
	protected abstract Path2D createPath(Point2D[] pixels);

	public void renderLine(Graphics2D g, Point2D[] pixels, ChartStyle style) {
		if (pixels.length == 0) {
			return;
		}
		Path2D line = createPath(pixels);
		if (style.getLineFill() != null && pixels.length > 1) {
			Rectangle plot = chart.getPlotArea();
			Path2D area = new Path2D.Double(line);
			area.lineTo(pixels[pixels.length - 1].getX(), plot.getMaxY());
			area.lineTo(pixels[0].getX(), plot.getMaxY());
			area.closePath();
			g.setColor(style.getLineFill());
			g.fill(area);
		}
		g.setColor(style.getLineColor());
		g.setStroke(new BasicStroke(style.getLineWidth(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(line);
	}
}
