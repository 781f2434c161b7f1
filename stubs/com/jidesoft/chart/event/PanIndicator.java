// Stand-in for the JIDE charting framework's PanIndicator (not served by any registry): a chart
// Drawable showing an arrow at the left or right edge of the plot while the chart has data beyond
// that edge of the view, i.e. there is something to pan to.
package com.jidesoft.chart.event;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.Drawable;
import com.jidesoft.range.Range;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PanIndicator implements Drawable {

	public enum Placement {
		LEFT, RIGHT
	}

	private static final int SIZE = 8;

	private final Chart chart;
	private final Placement placement;

	public PanIndicator(Chart chart, Placement placement) {
		this.chart = chart;
		this.placement = placement;
	}

	public void draw(Graphics g) {
		Range<?> data = chart.getXDataRange();
		if (data == null) {
			return;
		}
		boolean left = placement == Placement.LEFT;
		boolean beyond = left ? data.minimum() < chart.getXAxis().minimum()
				: data.maximum() > chart.getXAxis().maximum();
		if (!beyond) {
			return;
		}
		Rectangle plot = chart.getPlotArea();
		int midY = plot.y + plot.height / 2;
		int tip = left ? plot.x + 2 : plot.x + plot.width - 2;
		int base = left ? tip + SIZE : tip - SIZE;
		g.setColor(new Color(160, 160, 160, 200));
		g.fillPolygon(new int[] { tip, base, base }, new int[] { midY, midY - SIZE, midY + SIZE }, 3);
	}
}
