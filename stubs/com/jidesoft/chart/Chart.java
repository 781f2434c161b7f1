// Stand-in for the JIDE charting framework's Chart (not served by any registry): a JComponent that
// keeps chart models with their styles and paints each shown model as a line (with optional fill
// and point markers) over a time x axis and a numeric y axis, with grid, tick labels and
// Drawables on top. While auto-ranging, an axis follows the shown models' points through the
// DefaultAutoRanger until someone sets that axis' range (pan, zoom); a new ranger, turning
// auto-ranging on or a new axis makes both axes follow again.
package com.jidesoft.chart;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.event.PointSelection;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartModelListener;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.Highlightable;
import com.jidesoft.chart.render.DefaultLineRenderer;
import com.jidesoft.chart.render.DefaultPointRenderer;
import com.jidesoft.chart.render.LineRenderer;
import com.jidesoft.chart.render.PointRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class Chart extends JComponent {

	/** Space around the plot for the tick labels, in pixels. */
	private static final int LEFT = 60, RIGHT = 16, TOP = 10, BOTTOM = 28;
	private static final long SECOND = 1000L, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
	private static final long[] TIME_STEPS = { SECOND, 2 * SECOND, 5 * SECOND, 10 * SECOND, 15 * SECOND,
			30 * SECOND, MINUTE, 2 * MINUTE, 5 * MINUTE, 10 * MINUTE, 15 * MINUTE, 30 * MINUTE, HOUR, 2 * HOUR,
			3 * HOUR, 6 * HOUR, 12 * HOUR, DAY, 2 * DAY, 7 * DAY, 14 * DAY, 30 * DAY, 91 * DAY, 365 * DAY };
	/** Minimum pixels between x tick labels and between y tick labels. */
	private static final int X_TICK_SPACING = 100, Y_TICK_SPACING = 40;
	/** How far a single-valued extent is widened each way: 30 s on a time axis, 1 otherwise. */
	private static final double TIME_PAD = 30 * SECOND, NUMERIC_PAD = 1;

	private final List<ChartModel> chartModels = new ArrayList<ChartModel>();
	private final Map<ChartModel, ChartStyle> styles = new IdentityHashMap<ChartModel, ChartStyle>();
	private final Map<Highlight, ChartStyle> highlightStyles = new HashMap<Highlight, ChartStyle>();
	private final List<Drawable> drawables = new ArrayList<Drawable>();
	private PointRenderer pointRenderer = new DefaultPointRenderer();
	private LineRenderer lineRenderer = new DefaultLineRenderer(this);
	private DefaultAutoRanger autoRanger = new DefaultAutoRanger();
	private Axis xAxis;
	private Axis yAxis;
	private boolean autoRanging;
	/** Whether auto-ranging still sets that axis (false once its range was set from outside). */
	private boolean followX = true, followY = true;
	private boolean rangeDirty = true;
	/** True while the chart sets the axes itself. */
	private boolean autoSetting;
	private boolean antiAliasing;
	private boolean highQuality;
	private int lazyRenderingThreshold = Integer.MAX_VALUE;
	private Color chartBackground;
	private Color gridColor;
	private Color tickColor;
	private Color labelColor;
	private boolean verticalGridLinesVisible = true;
	private boolean horizontalGridLinesVisible = true;

	private final ChartModelListener modelListener = new ChartModelListener() {
		public void chartModelChanged(ChartModel model) {
			rangeDirty = true;
			repaint();
		}
	};

	private final PropertyChangeListener axisListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			if (!autoSetting) {
				if (e.getSource() == xAxis) {
					followX = false;
				} else if (e.getSource() == yAxis) {
					followY = false;
				}
			}
			repaint();
		}
	};

	public Chart() {
		long now = System.currentTimeMillis();
		xAxis = new Axis(new TimeRange(now - MINUTE, now));
		yAxis = new Axis(new NumericRange(0, 100));
		xAxis.addPropertyChangeListener(axisListener);
		yAxis.addPropertyChangeListener(axisListener);
	}

	// ---- models

	public void addModel(ChartModel model, ChartStyle style) {
		chartModels.add(model);
		styles.put(model, style != null ? style : new ChartStyle(Color.black, true, true));
		model.addChartModelListener(modelListener);
		rangeDirty = true;
		repaint();
	}

	public void removeModel(ChartModel model) {
		if (chartModels.remove(model)) {
			model.removeChartModelListener(modelListener);
			if (!chartModels.contains(model)) {
				styles.remove(model);
			}
			rangeDirty = true;
			repaint();
		}
	}

	public void removeModels() {
		for (ChartModel model : chartModels) {
			model.removeChartModelListener(modelListener);
		}
		chartModels.clear();
		styles.clear();
		rangeDirty = true;
		repaint();
	}

	/** A copy of the models in the order they were added. */
	public List<ChartModel> getModels() {
		return new ArrayList<ChartModel>(chartModels);
	}

	/** The first model with that name, or null. */
	public ChartModel getModel(String name) {
		for (ChartModel model : chartModels) {
			if (model.getName() != null && model.getName().equals(name)) {
				return model;
			}
		}
		return null;
	}

	/** The model at that position in adding order, or null when there is none. */
	public ChartModel getModel(int index) {
		return index >= 0 && index < chartModels.size() ? chartModels.get(index) : null;
	}

	/** The style the model is painted with (the instance given to addModel), or null. */
	public ChartStyle getStyle(ChartModel model) {
		return styles.get(model);
	}

	/** Re-ranges from the models' current points and repaints. */
	public void update() {
		rangeDirty = true;
		ensureRange();
		repaint();
	}

	// ---- setup

	public void setHighlightStyle(Highlight highlight, ChartStyle style) {
		highlightStyles.put(highlight, style);
		repaint();
	}

	public void setPointRenderer(PointRenderer renderer) {
		pointRenderer = renderer;
		repaint();
	}

	public void setLineRenderer(LineRenderer renderer) {
		lineRenderer = renderer;
		repaint();
	}

	public void setAutoRanging(boolean autoRanging) {
		this.autoRanging = autoRanging;
		followAgain();
	}

	public void setAutoRanger(DefaultAutoRanger ranger) {
		autoRanger = ranger;
		followAgain();
	}

	private void followAgain() {
		followX = true;
		followY = true;
		rangeDirty = true;
		repaint();
	}

	public void setAntiAliasing(boolean antiAliasing) {
		this.antiAliasing = antiAliasing;
		repaint();
	}

	public void setHighQuality(boolean highQuality) {
		this.highQuality = highQuality;
		repaint();
	}

	/** Models with more points than this are painted as lines only, without point markers. */
	public void setLazyRenderingThreshold(int threshold) {
		lazyRenderingThreshold = threshold;
		repaint();
	}

	/** The background around the plot (the component background). */
	public void setPanelBackground(Color color) {
		setBackground(color);
	}

	/** The background of the plot itself; null lets the panel background show. */
	public void setChartBackground(Color color) {
		chartBackground = color;
		repaint();
	}

	public void setGridColor(Color color) {
		gridColor = color;
		repaint();
	}

	public void setTickColor(Color color) {
		tickColor = color;
		repaint();
	}

	public void setLabelColor(Color color) {
		labelColor = color;
		repaint();
	}

	public void setVerticalGridLinesVisible(boolean visible) {
		verticalGridLinesVisible = visible;
		repaint();
	}

	public void setHorizontalGridLinesVisible(boolean visible) {
		horizontalGridLinesVisible = visible;
		repaint();
	}

	/** Painted after the models, in component pixels, in the order added. */
	public void addDrawable(Drawable drawable) {
		drawables.add(drawable);
		repaint();
	}

	/** The mouse wheel zooms the chosen axes in (wheel up) and out around the mouse position. */
	public void addMouseZoomer(final boolean zoomX, final boolean zoomY) {
		addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				ensureRange();
				Rectangle plot = getPlotArea();
				double factor = Math.pow(1.2, e.getPreciseWheelRotation());
				if (zoomX) {
					zoom(xAxis, userX(e.getX(), plot), factor);
				}
				if (zoomY) {
					zoom(yAxis, userY(e.getY(), plot), factor);
				}
			}
		});
	}

	private static void zoom(Axis axis, double at, double factor) {
		axis.setRange(new NumericRange(at - (at - axis.minimum()) * factor, at + (axis.maximum() - at) * factor));
	}

	// ---- axes and geometry

	public Axis getXAxis() {
		ensureRange();
		return xAxis;
	}

	public Axis getYAxis() {
		ensureRange();
		return yAxis;
	}

	/** A null axis keeps the current one. */
	public void setXAxis(Axis axis) {
		if (axis != null && axis != xAxis) {
			xAxis.removePropertyChangeListener(axisListener);
			xAxis = axis;
			xAxis.addPropertyChangeListener(axisListener);
			followAgain();
		}
	}

	/** A null axis keeps the current one. */
	public void setYAxis(Axis axis) {
		if (axis != null && axis != yAxis) {
			yAxis.removePropertyChangeListener(axisListener);
			yAxis = axis;
			yAxis.addPropertyChangeListener(axisListener);
			followAgain();
		}
	}

	/** The plot rectangle inside the component, in pixels. */
	public Rectangle getPlotArea() {
		return new Rectangle(LEFT, TOP, Math.max(1, getWidth() - LEFT - RIGHT), Math.max(1, getHeight() - TOP - BOTTOM));
	}

	/** The pixel x where the x axis ends. */
	public int getXEnd() {
		Rectangle plot = getPlotArea();
		return plot.x + plot.width;
	}

	/** The height of the plot in pixels. */
	public int getChartHeight() {
		return getPlotArea().height;
	}

	/** The component pixel of a user point (x, y in axis units). */
	public Point calculatePixelPoint(Point2D user) {
		ensureRange();
		Rectangle plot = getPlotArea();
		return new Point(toInt(pixelX(user.getX(), plot)), toInt(pixelY(user.getY(), plot)));
	}

	/** The user point (x, y in axis units) at a component pixel. */
	public Point2D calculateUserPoint(Point pixel) {
		ensureRange();
		Rectangle plot = getPlotArea();
		return new Point2D.Double(userX(pixel.x, plot), userY(pixel.y, plot));
	}

	/** The model's point nearest the pixel, with its pixel distance; null for an empty model. */
	public PointSelection nearestPoint(Point pixel, ChartModel model) {
		if (model == null || model.getPointCount() == 0) {
			return null;
		}
		ensureRange();
		Rectangle plot = getPlotArea();
		Chartable nearest = null;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < model.getPointCount(); i++) {
			Chartable point = model.getPoint(i);
			double dx = pixelX(point.getX().position(), plot) - pixel.x;
			double dy = pixelY(point.getY().position(), plot) - pixel.y;
			double d = dx * dx + dy * dy;
			if (nearest == null || d < best) {
				nearest = point;
				best = d;
			}
		}
		return new PointSelection(nearest, Math.sqrt(best));
	}

	/** The x extent of the shown models' points (a TimeRange on a time axis), or null if none. */
	public Range<?> getXDataRange() {
		double[] extent = dataExtent();
		if (extent[0] > extent[1]) {
			return null;
		}
		return xAxis.getRange() instanceof TimeRange ? new TimeRange(Math.round(extent[0]), Math.round(extent[1]))
				: new NumericRange(extent[0], extent[1]);
	}

	private double pixelX(double x, Rectangle plot) {
		return plot.x + (x - xAxis.minimum()) / span(xAxis) * plot.width;
	}

	private double pixelY(double y, Rectangle plot) {
		return plot.y + plot.height - (y - yAxis.minimum()) / span(yAxis) * plot.height;
	}

	private double userX(int px, Rectangle plot) {
		return xAxis.minimum() + (px - plot.x) * span(xAxis) / plot.width;
	}

	private double userY(int py, Rectangle plot) {
		return yAxis.minimum() + (plot.y + plot.height - py) * span(yAxis) / plot.height;
	}

	private static double span(Axis axis) {
		double span = axis.maximum() - axis.minimum();
		return span == 0 ? 1 : span;
	}

	private static int toInt(double pixel) {
		return (int) Math.round(Math.max(-1e6, Math.min(1e6, pixel)));
	}

	// ---- auto-ranging

	/** {xMin, xMax, yMin, yMax} of the points of models shown; min > max when there are none. */
	private double[] dataExtent() {
		double[] extent = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY,
				Double.NEGATIVE_INFINITY };
		for (ChartModel model : chartModels) {
			ChartStyle style = styles.get(model);
			if (!style.isLinesVisible() && !style.isPointsVisible()) {
				continue;
			}
			for (int i = 0; i < model.getPointCount(); i++) {
				Chartable point = model.getPoint(i);
				double x = point.getX().position();
				double y = point.getY().position();
				extent[0] = Math.min(extent[0], x);
				extent[1] = Math.max(extent[1], x);
				extent[2] = Math.min(extent[2], y);
				extent[3] = Math.max(extent[3], y);
			}
		}
		return extent;
	}

	private void ensureRange() {
		if (!rangeDirty) {
			return;
		}
		rangeDirty = false;
		if (!autoRanging || autoRanger == null || !(followX || followY)) {
			return;
		}
		double[] extent = dataExtent();
		autoSetting = true;
		try {
			if (followX) {
				boolean time = xAxis.getRange() instanceof TimeRange;
				double[] range = autoRanger.rangeX(extent[0], extent[1], time ? TIME_PAD : NUMERIC_PAD);
				if (range != null) {
					xAxis.setRange(time ? new TimeRange(Math.round(range[0]), Math.round(range[1]))
							: new NumericRange(range[0], range[1]));
				}
			}
			if (followY) {
				double[] range = autoRanger.rangeY(extent[2], extent[3], NUMERIC_PAD);
				if (range != null) {
					yAxis.setRange(new NumericRange(range[0], range[1]));
				}
			}
		} finally {
			autoSetting = false;
		}
	}

	// ---- painting

	@Override
	protected void paintComponent(Graphics graphics) {
		ensureRange();
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing ? RenderingHints.VALUE_ANTIALIAS_ON
					: RenderingHints.VALUE_ANTIALIAS_OFF);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, highQuality ? RenderingHints.VALUE_RENDER_QUALITY
					: RenderingHints.VALUE_RENDER_SPEED);
			if (getBackground() != null) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			Rectangle plot = getPlotArea();
			if (chartBackground != null) {
				g.setColor(chartBackground);
				g.fill(plot);
			}
			paintAxes(g, plot);
			Graphics2D clipped = (Graphics2D) g.create();
			clipped.clip(plot);
			for (ChartModel model : chartModels) {
				paintModel(clipped, model, plot);
			}
			clipped.dispose();
		} finally {
			g.dispose();
		}
		for (Drawable drawable : new ArrayList<Drawable>(drawables)) {
			Graphics copy = graphics.create();
			try {
				drawable.draw(copy);
			} finally {
				copy.dispose();
			}
		}
	}

	private void paintModel(Graphics2D g, ChartModel model, Rectangle plot) {
		ChartStyle style = styles.get(model);
		int count = model.getPointCount();
		if (count == 0 || (!style.isLinesVisible() && !style.isPointsVisible())) {
			return;
		}
		Point2D[] pixels = new Point2D[count];
		for (int i = 0; i < count; i++) {
			Chartable point = model.getPoint(i);
			pixels[i] = new Point2D.Double(pixelX(point.getX().position(), plot), pixelY(point.getY().position(), plot));
		}
		if (style.isLinesVisible() && lineRenderer != null) {
			lineRenderer.renderLine(g, pixels, style);
		}
		if (pointRenderer == null) {
			return;
		}
		if (style.isPointsVisible() && count <= lazyRenderingThreshold) {
			for (Point2D pixel : pixels) {
				pointRenderer.renderPoint(g, pixel, style);
			}
		}
		for (int i = 0; i < count; i++) {
			Chartable point = model.getPoint(i);
			if (point instanceof Highlightable && ((Highlightable) point).getHighlight() != null) {
				ChartStyle highlightStyle = highlightStyles.get(((Highlightable) point).getHighlight());
				if (highlightStyle != null && highlightStyle.isPointsVisible()) {
					pointRenderer.renderPoint(g, pixels[i], highlightStyle);
				}
			}
		}
	}

	private void paintAxes(Graphics2D g, Rectangle plot) {
		Font base = getFont() != null ? getFont() : UIManager.getFont("Label.font");
		g.setFont(base.deriveFont(Font.PLAIN, 10f));
		FontMetrics metrics = g.getFontMetrics();
		Color grid = gridColor != null ? gridColor : Color.lightGray;
		Color ticks = tickColor != null ? tickColor : Color.gray;
		Color labels = labelColor != null ? labelColor : Color.darkGray;
		int bottom = plot.y + plot.height;

		double yStep = niceStep(yAxis.maximum() - yAxis.minimum(), plot.height / Y_TICK_SPACING);
		if (yStep > 0) {
			int decimals = (int) Math.max(0, -Math.floor(Math.log10(yStep)));
			double first = Math.ceil(yAxis.minimum() / yStep) * yStep;
			for (int i = 0; i < 1000; i++) {
				double value = first + i * yStep;
				if (value > yAxis.maximum() + yStep * 1e-9) {
					break;
				}
				if (Math.abs(value) < yStep * 1e-9) {
					value = 0;
				}
				double py = pixelY(value, plot);
				if (horizontalGridLinesVisible) {
					g.setColor(grid);
					g.draw(new Line2D.Double(plot.x, py, plot.x + plot.width, py));
				}
				if (yAxis.isTicksVisible()) {
					g.setColor(ticks);
					g.draw(new Line2D.Double(plot.x - 4, py, plot.x, py));
				}
				String text = String.format("%." + decimals + "f", value);
				g.setColor(labels);
				g.drawString(text, plot.x - 6 - metrics.stringWidth(text), (int) py + metrics.getAscent() / 2);
			}
		}

		boolean time = xAxis.getRange() instanceof TimeRange;
		double xSpan = xAxis.maximum() - xAxis.minimum();
		int maxXTicks = Math.max(1, plot.width / X_TICK_SPACING);
		double xStep = time ? timeStep(xSpan, maxXTicks) : niceStep(xSpan, maxXTicks);
		if (xStep > 0) {
			SimpleDateFormat format = time ? new SimpleDateFormat(timePattern(xStep, xSpan)) : null;
			double offset = time ? TimeZone.getDefault().getOffset((long) xAxis.minimum()) : 0;
			double first = Math.ceil((xAxis.minimum() + offset) / xStep) * xStep - offset;
			int decimals = (int) Math.max(0, -Math.floor(Math.log10(xStep)));
			for (int i = 0; i < 1000; i++) {
				double value = first + i * xStep;
				if (value > xAxis.maximum()) {
					break;
				}
				double px = pixelX(value, plot);
				if (verticalGridLinesVisible) {
					g.setColor(grid);
					g.draw(new Line2D.Double(px, plot.y, px, bottom));
				}
				if (xAxis.isTicksVisible()) {
					g.setColor(ticks);
					g.draw(new Line2D.Double(px, bottom, px, bottom + 4));
				}
				String text = time ? format.format(new Date(Math.round(value)))
						: String.format("%." + decimals + "f", value);
				g.setColor(labels);
				g.drawString(text, (int) px - metrics.stringWidth(text) / 2, bottom + 6 + metrics.getAscent());
			}
		}

		g.setColor(ticks);
		g.drawLine(plot.x, plot.y, plot.x, bottom);
		g.drawLine(plot.x, bottom, plot.x + plot.width, bottom);
	}

	/** 1, 2 or 5 times a power of ten giving at most maxTicks steps over span; 0 if none fits. */
	private static double niceStep(double span, int maxTicks) {
		if (!(span > 0) || Double.isInfinite(span)) {
			return 0;
		}
		double raw = span / Math.max(1, maxTicks);
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / magnitude;
		return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
	}

	/** The smallest calendar-like step giving at most maxTicks steps over span milliseconds. */
	private static double timeStep(double span, int maxTicks) {
		if (!(span > 0) || Double.isInfinite(span)) {
			return 0;
		}
		for (long step : TIME_STEPS) {
			if (span / step <= maxTicks) {
				return step;
			}
		}
		return niceStep(span / (365 * DAY), maxTicks) * 365 * DAY;
	}

	private static String timePattern(double step, double span) {
		if (step < MINUTE) {
			return "HH:mm:ss";
		}
		if (step < DAY) {
			return span > DAY ? "MM/dd HH:mm" : "HH:mm";
		}
		return span > 365 * DAY ? "yyyy/MM/dd" : "MM/dd";
	}
}
