// Stand-in for the JIDE charting framework's MouseDragPanner (not served by any registry): added
// to a chart as mouse and motion listener, dragging shifts the axes' ranges with the mouse
// (horizontally and/or vertically) while the view keeps overlapping the x limits.
package com.jidesoft.chart.event;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MouseDragPanner extends MouseAdapter {

	private final Chart chart;
	private final boolean horizontal;
	private final boolean vertical;
	private Point pressPoint;
	private double xMin, xMax, yMin, yMax;

	public MouseDragPanner(Chart chart, boolean horizontal, boolean vertical) {
		this.chart = chart;
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	/** The x span the view may pan over: the chart's data, or null (no limit) when it has none. */
	public Range getXLimits() {
		return chart.getXDataRange();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		chart.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	}

	@Override
	public void mousePressed(MouseEvent e) {
		pressPoint = e.getPoint();
		Axis x = chart.getXAxis();
		Axis y = chart.getYAxis();
		xMin = x.minimum();
		xMax = x.maximum();
		yMin = y.minimum();
		yMax = y.maximum();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (pressPoint == null) {
			return;
		}
		Rectangle plot = chart.getPlotArea();
		if (horizontal) {
			double shift = -(e.getX() - pressPoint.x) * (xMax - xMin) / plot.width;
			Range<?> limits = getXLimits();
			if (limits != null) {
				shift = Math.min(shift, limits.maximum() - xMin);
				shift = Math.max(shift, limits.minimum() - xMax);
			}
			chart.getXAxis().setRange(new NumericRange(xMin + shift, xMax + shift));
		}
		if (vertical) {
			double shift = (e.getY() - pressPoint.y) * (yMax - yMin) / plot.height;
			chart.getYAxis().setRange(new NumericRange(yMin + shift, yMax + shift));
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		pressPoint = null;
	}
}
