// Stand-in for the JIDE charting framework's ChartStyle (not served by any registry): how a chart
// paints one model (line and point colours and sizes, visibility, optional fill under the line).
package com.jidesoft.chart.style;

import java.awt.Color;

public class ChartStyle {

	private Color lineColor;
	private Color pointColor;
	private boolean pointsVisible;
	private boolean linesVisible;
	private int lineWidth = 1;
	private int pointSize = 5;
	private Color lineFill;

	public ChartStyle(Color color, boolean pointsVisible, boolean linesVisible) {
		this.lineColor = color;
		this.pointColor = color;
		this.pointsVisible = pointsVisible;
		this.linesVisible = linesVisible;
	}

	public ChartStyle(ChartStyle style) {
		this.lineColor = style.lineColor;
		this.pointColor = style.pointColor;
		this.pointsVisible = style.pointsVisible;
		this.linesVisible = style.linesVisible;
		this.lineWidth = style.lineWidth;
		this.pointSize = style.pointSize;
		this.lineFill = style.lineFill;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color color) {
		lineColor = color;
	}

	public Color getPointColor() {
		return pointColor;
	}

	public void setPointColor(Color color) {
		pointColor = color;
	}

	public boolean isPointsVisible() {
		return pointsVisible;
	}

	public void setPointsVisible(boolean visible) {
		pointsVisible = visible;
	}

	public boolean isLinesVisible() {
		return linesVisible;
	}

	public void setLinesVisible(boolean visible) {
		linesVisible = visible;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int width) {
		lineWidth = width;
	}

	public int getPointSize() {
		return pointSize;
	}

	public void setPointSize(int size) {
		pointSize = size;
	}

	/** The colour filled between the line and the bottom of the plot; null for none. */
	public Color getLineFill() {
		return lineFill;
	}

	public void setLineFill(Color fill) {
		lineFill = fill;
	}
}
