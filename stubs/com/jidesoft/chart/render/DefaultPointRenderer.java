// Stand-in for the JIDE charting framework's DefaultPointRenderer (not served by any registry): a
// filled circle of the style's point size and colour, with an optional outline.
package com.jidesoft.chart.render;

import com.jidesoft.chart.style.ChartStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class DefaultPointRenderer implements PointRenderer {

	private boolean alwaysShowOutlines;
	private Color outlineColor = Color.black;
	private float outlineWidth = 1f;

	public DefaultPointRenderer() {
	}

	public void setAlwaysShowOutlines(boolean show) {
		alwaysShowOutlines = show;
	}

	public void setOutlineColor(Color color) {
		outlineColor = color;
	}

	public void setOutlineWidth(float width) {
		outlineWidth = width;
	}

	public void renderPoint(Graphics2D g, Point2D pixel, ChartStyle style) {
		double size = style.getPointSize();
		Ellipse2D dot = new Ellipse2D.Double(pixel.getX() - size / 2, pixel.getY() - size / 2, size, size);
		g.setColor(style.getPointColor());
		g.fill(dot);
		if (alwaysShowOutlines && outlineColor != null) {
			g.setColor(outlineColor);
			g.setStroke(new BasicStroke(outlineWidth));
			g.draw(dot);
		}
	}
}
