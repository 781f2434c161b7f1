// Stand-in for the JIDE charting framework's RubberBandZoomer (not served by any registry): a mouse
// listener that, once added to a chart as mouse and motion listener, reports a dragged rectangle
// (RectangleSelectionEvent) or a click (PointSelectionEvent) to its zoom listeners. Constructing it
// does not attach it.
package com.jidesoft.chart.event;

import com.jidesoft.chart.Chart;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RubberBandZoomer extends MouseAdapter {

	/** Drags shorter than this many pixels each way count as a click. */
	private static final int MIN_DRAG = 3;

	private final Chart chart;
	private final List<ZoomListener> listeners = new CopyOnWriteArrayList<ZoomListener>();
	private Point start;

	public RubberBandZoomer(Chart chart) {
		this.chart = chart;
	}

	public void addZoomListener(ZoomListener listener) {
		listeners.add(listener);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		start = e.getPoint();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (start == null) {
			return;
		}
		Point end = e.getPoint();
		Rectangle rect = new Rectangle(Math.min(start.x, end.x), Math.min(start.y, end.y),
				Math.abs(end.x - start.x), Math.abs(end.y - start.y));
		start = null;
		ChartSelectionEvent event = rect.width < MIN_DRAG && rect.height < MIN_DRAG
				? new PointSelectionEvent(chart, end) : new RectangleSelectionEvent(chart, rect);
		for (ZoomListener listener : listeners) {
			listener.zoomChanged(event);
		}
	}
}
