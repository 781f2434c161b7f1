/*
 * Plots live and recorded controller readings as time series on a JIDE chart, one model per
 * signal, with five kinds per device (process value, set point, RS set point, control heat,
 * control cool) and model names of the form prefix.name.kind or deviceName.kind. CSV text reaches
 * the chart through addDeviceModels, which creates the five models and queues a DataLoader on the
 * Swing event thread; live readings come through scheduleValueUpdate, which queues a ValueUpdater
 * that appends one point per kind and trims history to 60 points. Colors are kept per kind in
 * fields that seriesColor and colorForKind fill with defaults on first use, and every style path
 * reads them. PrefStore loads user settings into the chart's fields before initChart runs and
 * writes them all back whenever a saving setter is called. Mouse handlers add rubber-band zoom
 * with an undo stack, horizontal panning that updates rangeState, a popup menu, and a hover
 * tooltip that glides toward the nearest point.
 */
package unnamed;

import com.jidesoft.chart.Chart;
import com.jidesoft.chart.DefaultAutoRanger;
import com.jidesoft.chart.Drawable;
import com.jidesoft.chart.axis.Axis;
import com.jidesoft.chart.event.ChartSelectionEvent;
import com.jidesoft.chart.event.MouseDragPanner;
import com.jidesoft.chart.event.PanIndicator;
import com.jidesoft.chart.event.PointSelection;
import com.jidesoft.chart.event.PointSelectionEvent;
import com.jidesoft.chart.event.RectangleSelectionEvent;
import com.jidesoft.chart.event.RubberBandZoomer;
import com.jidesoft.chart.event.ZoomFrame;
import com.jidesoft.chart.event.ZoomListener;
import com.jidesoft.chart.model.ChartModel;
import com.jidesoft.chart.model.ChartPoint;
import com.jidesoft.chart.model.Chartable;
import com.jidesoft.chart.model.DefaultChartModel;
import com.jidesoft.chart.model.Highlight;
import com.jidesoft.chart.model.Highlightable;
import com.jidesoft.chart.render.DefaultLineRenderer;
import com.jidesoft.chart.render.DefaultPointRenderer;
import com.jidesoft.chart.render.SmoothLineRenderer;
import com.jidesoft.chart.style.ChartStyle;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.print.Printable;
import java.security.AccessControlException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Stack;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

@SuppressWarnings({ "unused" })
public abstract class TrendChart extends Chart implements Printable {
	
	// Stopped by resetAll when present; nothing in this class starts it.
	protected DataRecorder recorder;
	// Largest SeriesIndicator index seen by ensureSeriesModels; it only grows until resetAll sets
	// it back to zero.
	protected int maxIndex = 0;
	private PrefStore prefStore = null;
	private Vector models = new Vector();
	private boolean autoScale = true;
	private double smoothness = 0d;
	private RangeState rangeState = null;

	// Published to listeners as the "prop.graphing" property; setChannel raises it and resetAll
	// lowers it.
	protected boolean graphing = false;
 

	private MousePanner panner;
	

	public static String processValueName = "Process Value";
	public static String setPointName = "Set Point";
	public static String rsSetPointName = "RS Set Point";
    public static String controlHeatName = "Control Value (H)";
    public static String controlCoolName = "Control Value (C)";
	private boolean showBooleansOnly;
 	private boolean offsetBooleans;
   
 
	private boolean locked = false;
 
 
	private boolean lineSmoothing = false;
	private boolean lineFillEnabled = true;
	private int historyCount;

	// Holds one ZoomFrame per rubber-band zoom, holding the axis ranges from before that zoom; a
	// single click pops and restores the top frame. The popup menu only opens while the stack is
	// empty.
	private Stack zoomStack = new Stack();

	private Color gridColor = null;
	private Color labelColor = null;
	private Color panelBackground = null;

 


 

	// Static, so the width the hover listener picks for one chart's tooltip is also used by every
	// other chart's tooltip and by tooltipLocation.
	public static int tooltipWidth = 100;
	public static int tooltipHeight = 50;
	 
	private int offsetMultiplier;
	// Applied to the point under the mouse by the hover listener and drawn with the enlarged style
	// that initChart registers.
	protected final Highlight selectionHighlight = new Highlight("selection");
	protected static Color highlightColor = new Color(0, 75, 190);
	private DeviceModel channel;
	protected Axis xAxis = null;
	protected Axis yAxis = null;
	protected ChartTooltip tooltip;
	// SeriesIndicators added through addSeries; findSeries and hasSeries match them to chart
	// models by name.
	private Vector<SeriesIndicator> series;
 
	// The point that currently carries selectionHighlight; its highlight is removed before another
	// point takes it and when tooltips are turned off.
	protected Chartable highlighted;
	private MouseMotionListener hoverListener;
	protected ChartModel currentModel; 
	private Color processValueColor = null, setPointColor = null;
	private Color controlCoolColor = null,controlHeatColor = null, rsSetPointColor = null;

	public TrendChart() {
		// PrefStore must exist first: its constructor loads the colors and flags that initChart
		// reads, and setAutoScale inside initChart calls prefStore.save.
		this.prefStore = new PrefStore();
		this.rangeState = new RangeState();
		initChart();
		
		// Applies the tooltip flag PrefStore loaded. It runs after initChart because initChart
		// creates hoverListener, which this call registers or removes.
		setTooltipEnabled(tooltipEnabled);

		 
		// No models exist yet, so this only stores the flag and saves preferences.
		setLineFillEnabled(lineFillEnabled);
		// Smoothing starts off on every construction; PrefStore reads the smoothing factor but not
		// this flag.
		setLineSmoothing(false);

		  
		this.series = new Vector<SeriesIndicator>();
		// rsSetPointByName is declared below with a null initializer. All field initializers run
		// before the constructor body, so this assignment is the one that stays.
		this.rsSetPointByName = new HashMap<String, Boolean>();
	}
	
	// Maps a device name to whether the latest CSV row for it had an RS set point column.
	private HashMap rsSetPointByName = null;
	
	
	// Returns false for a device with no CSV rows loaded yet.
	public boolean hasRsSetPoint(String deviceName) {
		return (rsSetPointByName.get(deviceName) != null) ? 
				(boolean) rsSetPointByName.get(deviceName): false;
	}
	
	// Lines and points are turned on or off together, and width 1 and point size 3 are reapplied
	// each time. A name with no model does nothing.
	public void setSeriesVisible(String seriesKey, boolean visible) {
		ChartModel series = getModel(seriesKey);
		if (series != null) {
			getStyle(series).setLinesVisible(visible);
			getStyle(series).setPointsVisible(visible);
			getStyle(series).setLineWidth(1);
			getStyle(series).setPointSize(3);
			update();
		}
	}
	
	// Works on currentModel, whichever series name is passed, and does nothing while currentModel
	// is null.
	public void resetLineStyle(String series) {
		if (currentModel != null) {			
			getStyle(currentModel).setLineWidth(1);
			getStyle(currentModel).setPointSize(3);
			 
			update();
		}
	}

	// Prints on a white background; the finally block puts the screen background back even when
	// printing throws.
	@Override
	public void print(Graphics g) {
		Color c = getBackground();
		setBackground(Color.WHITE);
		try {
			super.print(g);
		} finally {
			setBackground(c);
		}
	}

	public double getRoundedYMin() {
		Double min = getYAxis().minimum();
		// Rounds to one decimal through text: 12.34 becomes "12.3" and then 12.3. DecimalFormat
		// rounds half-even, so 12.25 gives 12.2. The text has a point in every locale, as
		// parseDouble reads it.
		return Double.parseDouble(new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(min));
	}

	// Rounded to one decimal the same way as getRoundedYMin.
	public double getRoundedYMax() {
		Double max = getYAxis().maximum();
		return Double.parseDouble(new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(max));
	}

	public boolean isAutoScale() {
		return autoScale;
	}

	public Color getLineColor(String series) {
		return getStyle(getModel(series)).getLineColor();
	}

	// getModel receives the kind constant itself here, an int, so the style read is that of the
	// model at that position in the chart's model list.
	public Color getSetPointColor() {
		return getStyle(getModel(DeviceModel.SET_POINT)).getLineColor();
	}

	public Color getProcessValueColor() {
		return getStyle(getModel(DeviceModel.PROCESS_VALUE)).getLineColor();
	}

	public Color getRsSetPointColor() {
		return getStyle(getModel(DeviceModel.RS_SET_POINT)).getLineColor();
	}
	public Color getControlHeatColor() {
		return getStyle(getModel(DeviceModel.CONTROL_HEAT)).getLineColor();
	}
	public Color getControlCoolColor() {
		return getStyle(getModel(DeviceModel.CONTROL_COOL)).getLineColor();
	}

	// First stores the color for the kind through the matching apply method, so later fills and
	// new models use it; an unmatched kind stores nothing. Then colors the named model's line and
	// points and gives it a fill with alpha 50 of 255; for red (255,0,0) the fill is (255,0,0,50).
	// The closing setLineFillEnabled call rebuilds or clears fills for all models from the
	// per-kind colors.
	public void setSeriesColor(int series, String deviceName,  Color color) {
		if (series == DeviceModel.PROCESS_VALUE) {
			applyProcessValueColor(color,deviceName);
		} else if (series == DeviceModel.SET_POINT) {
			applySetPointColor(color,deviceName);
		} else if (series == DeviceModel.CONTROL_HEAT) {
			applyControlHeatColor(color,deviceName);
		}  else if (series == DeviceModel.CONTROL_COOL) {
			applyControlCoolColor(color,deviceName);
		}  else if (series == DeviceModel.RS_SET_POINT) {
			applyRsSetPointColor(color,deviceName);
		}
		
	ChartModel chartModel = getModel(deviceName);
		
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
		getStyle(chartModel).setLineFill(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
		setLineFillEnabled(isLineFillEnabled());

	}
	
	// Records the per-kind color and recolors the named model's line and points, leaving its fill
	// as it is.
	public void applyProcessValueColor(Color color, String deviceName) {
		ChartModel chartModel = getModel(deviceName);
		this.processValueColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}
	
	
	public void applyRsSetPointColor(Color color, String deviceName) {
		ChartModel chartModel = getModel(deviceName);
		this.rsSetPointColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}
	
	public void applySetPointColor(Color color, String deviceName) {
		ChartModel chartModel = getModel(deviceName);
		this.setPointColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}
	public void applyControlHeatColor(Color color, String deviceName) {
		ChartModel chartModel = getModel(deviceName);
		this.controlHeatColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}
	public void applyControlCoolColor(Color color, String deviceName) {
		ChartModel chartModel = getModel(deviceName);
		this.controlCoolColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}

	// Like applyProcessValueColor, but the model is looked up by the kind constant as a position
	// rather than by name.
	public void setProcessValueColor(Color color) {
		ChartModel chartModel = getModel(DeviceModel.PROCESS_VALUE);
		this.processValueColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}
	
	public void setRsSetPointColor(Color color) {
		ChartModel chartModel = getModel(DeviceModel.RS_SET_POINT);
		this.rsSetPointColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}

	public void setSetPointColor(Color color) {
		ChartModel chartModel = getModel(DeviceModel.SET_POINT);
		this.setPointColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);

	}
	public void setControlHeatColor(Color color) {
		ChartModel chartModel = getModel(DeviceModel.CONTROL_HEAT);
		this.controlHeatColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}
	public void setControlCoolColor(Color color) {
		ChartModel chartModel = getModel(DeviceModel.CONTROL_COOL);
		this.controlCoolColor = color;
		getStyle(chartModel).setLineColor(color);
		getStyle(chartModel).setPointColor(color);
	}

	public boolean isLineSmoothing() {
		return lineSmoothing;
	}

	// Replaces the line renderer at once, then saves all settings.
	public void setLineSmoothing(boolean enabled) {
		this.lineSmoothing = enabled;
		updateLineRenderer();
		prefStore.save();
	}

  private boolean tooltipEnabled = false;
	public boolean isTooltipEnabled() {
		return tooltipEnabled;
	}

	// The tooltip is hidden whichever way the flag goes. Turning it off also removes the current
	// point's highlight, so nothing stays marked once hovering stops being tracked.
	public void setTooltipEnabled(boolean enabled) {
		tooltipEnabled = enabled;
		if (tooltip != null) {
			tooltip.setVisible(false);
		}
		if (enabled) {
			addMouseMotionListener(hoverListener);
		} else {
			if (highlighted != null) {
				((Highlightable) highlighted).setHighlight(null);
			}
			removeMouseMotionListener(hoverListener);
		}
		prefStore.save();
		repaint();
	}

	// For each model with a matching SeriesIndicator, the fill is that kind's color at alpha 50. A
	// model with no indicator, such as one created by addDeviceModels, keeps whatever fill it
	// already has when enabling, while disabling clears the fill of every model.
	public void setLineFillEnabled(boolean enabled) {
		lineFillEnabled = enabled;
		prefStore.save();
		Iterator<ChartModel> modelIt = getModels().iterator();
		while (modelIt.hasNext()) {
			ChartModel model = modelIt.next();
			if (enabled) {
				SeriesIndicator seriesIndicator = findSeries(model);
				if (seriesIndicator != null) {
					getStyle(model)
							.setLineFill(
									new Color(
											seriesColor(seriesIndicator).getRed(),
											seriesColor(seriesIndicator).getGreen(),
											seriesColor(seriesIndicator).getBlue(),
											50));
				}
			} else {
				getStyle(model).setLineFill(null);
			}
		}
		repaint();
	}

	// Picks the stored color for the indicator's kind and, if none is stored yet, saves a default
	// there so later calls return the same object. Any kind not matched above is treated as
	// control cool.
	private Color seriesColor(SeriesIndicator seriesIndicator) {
		if (seriesIndicator.getKind() == DeviceModel.PROCESS_VALUE) {
			processValueColor = (processValueColor != null) ? processValueColor
					: new Color(0, 204, 0);
			return processValueColor;
		} else if (seriesIndicator.getKind() == DeviceModel.SET_POINT) {
			setPointColor = (setPointColor != null) ? setPointColor
					: new Color(255, 0, 0);
			return setPointColor;
		}  else if (seriesIndicator.getKind() == DeviceModel.CONTROL_HEAT) {
			controlHeatColor = (controlHeatColor != null) ? controlHeatColor
					: new Color(255, 200, 0);//orange
			return controlHeatColor;
		} else if (seriesIndicator.getKind() == DeviceModel.RS_SET_POINT) {
			rsSetPointColor = (rsSetPointColor != null) ? rsSetPointColor
					: new Color(102, 145, 245);//Blue
			return rsSetPointColor;
		} else {
			controlCoolColor = (controlCoolColor != null) ? controlCoolColor
					: new Color(255, 255, 0);//Yellow
			return controlCoolColor;
		}
	 
	}

	// Same mapping as seriesColor but keyed by a kind number; both share the color fields, so a
	// color stored through either path or a setter is seen by the other.
	private Color colorForKind(int seriesKind) {
		if (seriesKind == DeviceModel.PROCESS_VALUE) {
			processValueColor = (processValueColor != null) ? processValueColor
					: new Color(0, 204, 0);
			return processValueColor;
		} else if (seriesKind == DeviceModel.SET_POINT) {
			setPointColor = (setPointColor != null) ? setPointColor
					: new Color(255, 0, 0);
			return setPointColor;
		}  else if (seriesKind == DeviceModel.CONTROL_HEAT) {
			controlHeatColor = (controlHeatColor != null) ? controlHeatColor
					: new Color(255, 200, 0);//orange
			return controlHeatColor;
		} else if (seriesKind == DeviceModel.RS_SET_POINT) {
			rsSetPointColor = (rsSetPointColor != null) ? rsSetPointColor
					: new Color(102, 145, 245);//Blue
			return rsSetPointColor;
		} else {
			controlCoolColor = (controlCoolColor != null) ? controlCoolColor
					: new Color(255, 255, 0);//Yellow
			return controlCoolColor;
		}
	 
	}
	
 
	public boolean isLineFillEnabled() {
		return lineFillEnabled;
	 
	}

	// Linear search for the first indicator whose name equals the model's name; null when none
	// matches.
	private SeriesIndicator findSeries(ChartModel inModel) {
		SeriesIndicator seriesIndicator = null;
		for (SeriesIndicator series : series) {
			if (series.getName().equals(inModel.getName())) {
				seriesIndicator = series;
				break;
			}
		}
		return seriesIndicator;
	}

	// Removes every model and resets the index and graphing state, but leaves the series list as
	// it is. The property event always fires with old value true and new value false.
	public void resetAll() {
		removeModels();
		if (recorder != null) {
         recorder.stop();		 
		}
		 maxIndex = 0;
		 this.graphing =  false;
			if (tooltip != null) {
				tooltip.setVisible(false);
			}
		firePropertyChange("prop.graphing",  !graphing,  graphing);

	}

	// Each model is looked up by the channel's own series name; a missing one is skipped. Points
	// are cleared before each model is removed.
	public void removeChannelModels(DeviceModel channel) {
		DefaultChartModel setPointModel =  (DefaultChartModel) getModel(channel.seriesName(DeviceModel.SET_POINT));
		DefaultChartModel processValueModel = (DefaultChartModel) getModel(channel.seriesName(DeviceModel.PROCESS_VALUE));
		DefaultChartModel rsSetPointModel =  (DefaultChartModel) getModel(channel.seriesName(DeviceModel.RS_SET_POINT));
		DefaultChartModel controlHeatModel = (DefaultChartModel) getModel(channel.seriesName(DeviceModel.CONTROL_HEAT));
		DefaultChartModel controlCoolModel = (DefaultChartModel) getModel(channel.seriesName(DeviceModel.CONTROL_COOL));

		if (setPointModel != null) {	
			setPointModel.clearPoints();
			removeModel(setPointModel);
		}
		if (processValueModel != null) {	
			processValueModel.clearPoints();
			removeModel(processValueModel);
		}
		if (rsSetPointModel != null) {	
			rsSetPointModel.clearPoints();
			removeModel(rsSetPointModel);
		}
		if (controlHeatModel != null) {	
			controlHeatModel.clearPoints();
			removeModel(controlHeatModel);
		}
		if (controlCoolModel != null) {	
			controlCoolModel.clearPoints();
			removeModel(controlCoolModel);
		}
	}
	
	// Names follow the deviceName.kind scheme used by addDeviceModels. All five models must exist:
	// a missing one throws NullPointerException after earlier ones were cleared and before any is
	// removed.
	public void removeSeriesModels(String deviceName) {
	
		DefaultChartModel setPointModel =  (DefaultChartModel) getModel(deviceName + "." + DeviceModel.SET_POINT);
		DefaultChartModel processValueModel = (DefaultChartModel) getModel(deviceName + "." + DeviceModel.PROCESS_VALUE);
		DefaultChartModel rsSetPointModel =  (DefaultChartModel) getModel(deviceName + "." + DeviceModel.RS_SET_POINT);
		DefaultChartModel controlHeatModel = (DefaultChartModel) getModel(deviceName + "." + DeviceModel.CONTROL_HEAT);
		DefaultChartModel controlCoolModel = (DefaultChartModel) getModel(deviceName + "." + DeviceModel.CONTROL_COOL);
		setPointModel.clearPoints();
		processValueModel.clearPoints();
		rsSetPointModel.clearPoints();
		controlHeatModel.clearPoints();
		controlCoolModel.clearPoints();
		removeModel(setPointModel);
		removeModel(processValueModel);
		removeModel(rsSetPointModel);
		removeModel(controlHeatModel);
		removeModel(controlCoolModel);
	}
	
	// Appends the channel's signals to the series list on every call, with no check for
	// duplicates, creates models for indicators that lack one, and, when add is true, clears the
	// points of every model. Returns the live series vector, not a copy. A null channel is only
	// stored.
	public Vector setChannel(DeviceModel channel, boolean add) {
		this.channel = channel;
			if (channel != null) {
			    addSeries(channel.getSignalRefs());

				ensureSeriesModels();

				if (add)
				{
					clearAllPoints();
				syncAutoScale();
				}

				if (!graphing) {
					this.graphing = true;
				 
					 firePropertyChange("prop.graphing",  !graphing,  graphing);
				}
				repaint();
			}

		return series;
	}
	

	public Vector loadChannel(DeviceModel channel) {

		return setChannel(channel, true);
	}

	// Builds a model for each indicator that has none yet and raises maxIndex to the largest index
	// seen; existing models are left untouched.
	private void ensureSeriesModels() 
	{
		for (int i = 0; i < series.size(); i++) {
			SeriesIndicator seriesIndicator = series.elementAt(i);

			if (getModel(seriesIndicator.getName()) == null) {			
				createSeriesModel(seriesIndicator);
 
			}
 
			if (seriesIndicator.getIndex().intValue() > maxIndex) {
				
				maxIndex = seriesIndicator.getIndex().intValue();
			}

		}

	 }

	// The fill is added only if line fill is on at creation time; otherwise setLineFillEnabled
	// adds it later.
	private void createSeriesModel(SeriesIndicator seriesIndicator) {
		 DefaultChartModel chartModel = new DefaultChartModel(seriesIndicator.getName());
		 ChartStyle csty = new ChartStyle(seriesColor(seriesIndicator),
				true, true);
		 if (lineFillEnabled) {
			csty.setLineFill(new Color(seriesColor(seriesIndicator).getRed(),
					seriesColor(seriesIndicator).getGreen(), seriesColor(seriesIndicator).getBlue(), 50));
		}
		 
		csty.setLineWidth(1);
		csty.setLineColor(seriesColor(seriesIndicator));
		
		csty.setPointSize(3);
		csty.setPointColor(seriesColor(seriesIndicator)); 
		addModel(chartModel, csty);
	
	}

	// Each element must be a SignalRef, or the cast throws ClassCastException partway through,
	// leaving earlier ones added.
	public void addSeries(List seriesIndicators) {
		for (int i = 0; i < seriesIndicators.size(); i++) {
			SignalRef sigRef = (SignalRef) seriesIndicators.get(i);
			SeriesIndicator seriesIndicator = new SeriesIndicator(sigRef);
					series.add(seriesIndicator);
 
		}

	 }


	// Every model must be a DefaultChartModel for the cast to succeed.
	public void clearAllPoints() {
		Iterator<ChartModel> modelIt = getModels().iterator();
		while (modelIt.hasNext()) {
			ChartModel model = modelIt.next();
			((DefaultChartModel) model).clearPoints();
		}
	}

	protected void showSettingsDialog(final ChartHostPanel hostPanel) {

			GraphOptionsDialog dlg = new GraphOptionsDialog(hostPanel);


		dlg.setVisible(true);

	}

	private TrendChart asPanel() {
		return this;
	}

	// Runs inside the constructor after PrefStore has loaded panelBackground, gridColor,
	// labelColor, autoScale and smoothness, which the calls below apply.
	protected void initChart() {

		
		// Hovered points are drawn in highlightColor with a point size of 10 so they stand out
		// from the size-3 points.
		ChartStyle highlightStyle = new ChartStyle(highlightColor, true, true);
		ChartStyle selectionStyle = new ChartStyle(highlightStyle);
		selectionStyle.setPointSize(10); // larger outlined points
		setHighlightStyle(selectionHighlight, selectionStyle);

		getYAxis().setTicksVisible(false);
		
		// enable auto-ranging so we don't have to calculate our own X/Y range
		setAutoRanging(true);
		// Applies the auto-scale preference that PrefStore loaded and saves settings again.
		setAutoScale(autoScale);

		setAntiAliasing(true);

		setAutoscrolls(true);
		setHighQuality(true);

		// allow interactive zooming
		addMouseZoomer(true, false); // horizontal only
		  // Pans horizontally only and is registered for both clicks and drags, since pressing,
		  // dragging and releasing all feed its direction tracking.
		  panner = new MousePanner(this, true,
				false);

		addMouseListener(panner);
		addMouseMotionListener(panner);

		// show the pan indicator on the left/right
		addDrawable(new PanIndicator(this, PanIndicator.Placement.LEFT));
		addDrawable(new PanIndicator(this, PanIndicator.Placement.RIGHT));

		setPanelBackground(panelBackground);

		 setChartBackground(panelBackground);

		setGridColor(gridColor);
		setTickColor(labelColor);
		setLabelColor(labelColor);
		setVerticalGridLinesVisible(true);
		setHorizontalGridLinesVisible(true);

		// customize the points on the chart to have outlines
		DefaultPointRenderer pointRenderer = new DefaultPointRenderer();
		pointRenderer.setAlwaysShowOutlines(true);
		pointRenderer.setOutlineColor(Color.black);
		pointRenderer.setOutlineWidth(1f);
		setPointRenderer(pointRenderer);

		// lineSmoothing still has its declared value here, so the default renderer is installed.
		updateLineRenderer();
		setXAxis(xAxis);
		setYAxis(yAxis);


		// A dragged rectangle pushes the current ranges and zooms to the rectangle; a click
		// restores the last pushed ranges.
		final RubberBandZoomer rubberbandZoomer = new RubberBandZoomer(this);
		rubberbandZoomer.addZoomListener(new ZoomListener() {
			public void zoomChanged(ChartSelectionEvent e) {
			
				  
					if (e instanceof RectangleSelectionEvent) {
						Range oldXLims = getXAxis().getOutputRange();
						Range oldYLims = getYAxis().getOutputRange();

						ZoomFrame zoomFrame = new ZoomFrame(oldXLims, oldYLims);
						zoomStack.push(zoomFrame);

						// The rectangle is in pixels. Its top-left corner maps to the lower X and
						// the higher Y value because pixel y grows downward, so a rectangle at
						// (100,50) of size 200 by 100 yields corners (100,50) and (300,150), and
						// the Y range runs from the second corner's value up to the first's.
						Rectangle zoomRect = (Rectangle) e.getLocation();
						Point ptLeft = zoomRect.getLocation();
						Point ptRight = new Point(ptLeft.x + zoomRect.width,
								ptLeft.y + zoomRect.height);
						assert ptRight.x >= ptLeft.x;
						Point2D leftPoint = calculateUserPoint(ptLeft);
						Point2D rightPoint = calculateUserPoint(ptRight);
						// When either corner has no user-space point, the zoom is abandoned,
						// though the frame was already pushed.
						if (leftPoint == null || rightPoint == null) {
							return;
						}
						assert rightPoint.getX() >= leftPoint.getX();

						Range xRange = new NumericRange(leftPoint.getX(),
								rightPoint.getX());
						assert leftPoint.getY() >= rightPoint.getY();
						Range yRange = new NumericRange(rightPoint.getY(),
								leftPoint.getY());
						xAxis.setRange(xRange);
						yAxis.setRange(yRange);

					} else if (e instanceof PointSelectionEvent) {
						// A click with nothing stacked leaves the ranges as they are.
						if (zoomStack.size() > 0) {
							ZoomFrame zoomFrame = (ZoomFrame) zoomStack.pop();
							Range xRange = zoomFrame.getXRange();
							Range yRange = zoomFrame.getYRange();
							xAxis.setRange(xRange);
							yAxis.setRange(yRange);
						}

					}
				

			}
		});

		addMouseListener(new MouseAdapter() {
			// The popup trigger comes with the press on Linux and with the release on Windows.
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// While zoomed in the menu is not shown, so a right click in that state does
					// nothing here.
					if (zoomStack.isEmpty()) {
						JPopupMenu p = new JPopupMenu();
						TrendChart.this.requestFocus();

						Action printGraphAction = new PrintGraphAction(
								TrendChart.this.asPanel());

						p.add(printGraphAction);
						Action copyGraphAction = CopyGraphAction
								.getInstance(TrendChart.this.asPanel());

						p.add(copyGraphAction);
						Action clearGraphAction = ClearGraphAction.getInstance(TrendChart.this.asPanel());

						p.add(clearGraphAction);
						p.addSeparator();
						
						Action graphOptionsAction = new GraphOptionsAction(getHostPanel());

						p.add(graphOptionsAction);
						p.show(getParent(), e.getX(), e.getY());
					}

				}
			}

		});
		// Tracks the nearest visible point under the mouse, highlights it, fills the tooltip with
		// the series name and Y value, and slides the tooltip next to it. Work is done only when
		// the nearest point changes and lies closer than 50.
		hoverListener = new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				
			}

			public void mouseMoved(MouseEvent event) {
				Point hoverPoint = event.getPoint();
				ChartModel nearest = nearestModel(hoverPoint);
				if (nearest == null || !getStyle(nearest).isLinesVisible())
					return;

				PointSelection ps = nearestPoint(hoverPoint, nearest);
				if (ps.getDistance() < 50 && highlighted != ps.getSelected()) {
					if (highlighted != null) {
						((Highlightable) highlighted).setHighlight(null);
					}
					highlighted = ps.getSelected();

					if (highlighted instanceof Highlightable) {
						((Highlightable) highlighted)
								.setHighlight(selectionHighlight);

						// Long names widen the tooltip by two per character over a base of 125: a
						// 30-character name gives 30 * 2 + 125 = 185; 18 characters or fewer keep
						// 100.
						if (nearest.getName().length() > 18) {
							tooltipWidth = (nearest.getName().length() * 2) + 125;
						} else {
							tooltipWidth = 100;
						}

						// The tooltip is created on first use and added as a drawable once, then
						// reused.
						if (tooltip == null) {
							tooltip = new ChartTooltip();
							addDrawable(tooltip);
						}

						tooltip.setTitle(nearest.getName());

						tooltip.setDetail("Value: "
								+ highlighted.getY().position());
						repaint();
					}
					moveTooltip(tooltipLocation(ps));
				}
			}
		};
	}

	private ChartHostPanel getHostPanel() {
		// Expects the host panel four containers up, or five when the fourth is a JScrollPane; any
		// other nesting fails the cast.
		if (getParent().getParent().getParent().getParent() instanceof JScrollPane) {
			return (ChartHostPanel) getParent().getParent().getParent().getParent().getParent();
		}
		return (ChartHostPanel) getParent().getParent().getParent().getParent();
	}

	// Among models whose lines are visible, returns the one whose nearest point is closest. Strict
	// comparison keeps the earlier model on a tie; no visible model gives null.
	public ChartModel nearestModel(Point point) {
		Double closest = Double.MAX_VALUE;
		ChartModel nearest = null;
		Iterator<ChartModel> models = getModels().iterator();
		while (models.hasNext()) {
			ChartModel model = models.next();
			PointSelection ps = nearestPoint(point, model);
			if (ps != null) {
				Double distance = ps.getDistance();
				if (distance != null && distance < closest
						&& getStyle(model).isLinesVisible()) {
					closest = distance;
					nearest = model;
				}
			}
		}
		return nearest;
	}

	// A new renderer is built each call; the smoothing factor comes from preferences.
	private void updateLineRenderer() {
		if (lineSmoothing) {
			SmoothLineRenderer lineRenderer = new SmoothLineRenderer(this);
			lineRenderer.setSmoothness(smoothness);
			setLineRenderer(lineRenderer);
		} else {
			setLineRenderer(new DefaultLineRenderer(this));
		}
	}


 
	// ValueUpdater is passed as a plain Runnable, so appendLatestPoint runs on the event dispatch
	// thread, not on a thread of its own.
	public void scheduleValueUpdate(DeviceModel updateChannel) {
			 SwingUtilities.invokeLater(new ValueUpdater(updateChannel));
	}
	
 
 
	// Builds a model and style for each of the five kinds, named deviceName.kind, but adds only
	// those whose name is not yet taken, so a repeat call keeps the existing models, styles and
	// points. Parsing is queued with invokeLater, so it runs after this event, once all five
	// models are present.
	public void addDeviceModels(String deviceName, String csvData) {
			DefaultChartModel processValueModel = new DefaultChartModel(
					deviceName + "." + DeviceModel.PROCESS_VALUE);
			Color c = colorForKind(DeviceModel.PROCESS_VALUE); 
			ChartStyle processValueStyle = new ChartStyle(c,
					true, true);
			 if (lineFillEnabled) {
				 processValueStyle.setLineFill(new Color(c.getRed(),
						 c.getGreen(), c.getBlue(), 50));
			}
			 processValueStyle.setLineWidth(1);
			 processValueStyle.setLineColor(c);
			 processValueStyle.setPointSize(3);
			 processValueStyle.setPointColor(c); 
			if (getModel(deviceName + "." + DeviceModel.PROCESS_VALUE) == null) {
				addModel(processValueModel, processValueStyle);
			}
			
			DefaultChartModel rsSetPointModel = new DefaultChartModel(
					deviceName + "." + DeviceModel.RS_SET_POINT);
			c = colorForKind(DeviceModel.RS_SET_POINT); 
			ChartStyle rsSetPointStyle = new ChartStyle(c, true, true);
			 if (lineFillEnabled) {
				 rsSetPointStyle.setLineFill(new Color(c.getRed(), c.getGreen(), c.getBlue(), 50));
			}
			 rsSetPointStyle.setLineWidth(1);
			 rsSetPointStyle.setLineColor(c);
			 rsSetPointStyle.setPointSize(3);
			 rsSetPointStyle.setPointColor(c); 
			if (getModel(deviceName + "." + DeviceModel.RS_SET_POINT) == null) {
				addModel(rsSetPointModel, rsSetPointStyle);
			}

			
			DefaultChartModel setPointModel = new DefaultChartModel(
					deviceName + "." + DeviceModel.SET_POINT);
			c = colorForKind(DeviceModel.SET_POINT); 
			ChartStyle setPointStyle = new ChartStyle(c, true, true);
			 if (lineFillEnabled) {
				 setPointStyle.setLineFill(new Color(c.getRed(), c.getGreen(), c.getBlue(), 50));
			}
			 setPointStyle.setLineWidth(1);
			 setPointStyle.setLineColor(c);
			 setPointStyle.setPointSize(3);
			 setPointStyle.setPointColor(c); 
			if (getModel(deviceName + "." + DeviceModel.SET_POINT) == null) {
				addModel(setPointModel, setPointStyle);
			}

			 
			DefaultChartModel controlHeatModel = new DefaultChartModel(
					deviceName + "." + DeviceModel.CONTROL_HEAT);
			c = colorForKind(DeviceModel.CONTROL_HEAT); 
			ChartStyle controlHeatStyle = new ChartStyle(c, true, true);
			 if (lineFillEnabled) {
				 controlHeatStyle.setLineFill(new Color(c.getRed(), c.getGreen(), c.getBlue(), 50));
			}
			 controlHeatStyle.setLineWidth(1);
			 controlHeatStyle.setLineColor(c);
			 controlHeatStyle.setPointSize(3);
			 controlHeatStyle.setPointColor(c); 
			if (getModel(deviceName + "." + DeviceModel.CONTROL_HEAT) == null) {
				addModel(controlHeatModel, controlHeatStyle);
			}

			
			DefaultChartModel controlCoolModel = new DefaultChartModel(
					deviceName + "." + DeviceModel.CONTROL_COOL);
			c = colorForKind(DeviceModel.CONTROL_COOL); 
			ChartStyle controlCoolStyle = new ChartStyle(c, true, true);
			 if (lineFillEnabled) {
				 controlCoolStyle.setLineFill(new Color(c.getRed(), c.getGreen(), c.getBlue(), 50));
			}
			 controlCoolStyle.setLineWidth(1);
			 controlCoolStyle.setLineColor(c);
			 controlCoolStyle.setPointSize(3);
			 controlCoolStyle.setPointColor(c); 
			if (getModel(deviceName + "." + DeviceModel.CONTROL_COOL) == null) {
				addModel(controlCoolModel, controlCoolStyle);
			}
			
			SwingUtilities.invokeLater(new DataLoader(deviceName, csvData));
	}
	// Hold the models most recently written by appendLatestPoint.
	private DefaultChartModel rsSetPointModel = null;
	private DefaultChartModel setPointModel = null;
	private DefaultChartModel processValueModel = null;
	private DefaultChartModel controlHeatModel = null;
	private DefaultChartModel controlCoolModel = null;

	// Reads the clock once, so all five points of an update share one timestamp and line up on the
	// X axis. An inactive channel adds nothing. A missing model throws NullPointerException, which
	// ValueUpdater logs.
	private void appendLatestPoint(DeviceModel channel) {
		long nowMS = Calendar.getInstance().getTime().getTime();

		if (!channel.isActive()) {
			return;
		}

		this.processValueModel = (DefaultChartModel) getModel(channel.getPrefix() + "."
				+ channel.getName() + "." + DeviceModel.PROCESS_VALUE);
		ChartPoint processValuePoint = new ChartPoint(nowMS,
				channel.getReadings().getProcessValue().doubleValue());
		processValueModel.addPoint(processValuePoint,true);
		
		this.rsSetPointModel = (DefaultChartModel) getModel(channel.getPrefix() + "."
				+ channel.getName() + "." + DeviceModel.RS_SET_POINT);
		ChartPoint rsSetPointPoint = new ChartPoint(nowMS,
				channel.getReadings().getRsSetPoint().doubleValue());
		rsSetPointModel.addPoint(rsSetPointPoint,true);
		
		

		this.setPointModel = (DefaultChartModel) getModel(channel.getPrefix() + "."
				+ channel.getName() + "." + DeviceModel.SET_POINT);
		ChartPoint setPointPoint = new ChartPoint(nowMS,
				channel.getReadings().getSetPoint().doubleValue());
		setPointModel.addPoint(setPointPoint,true);
		
		
		this.controlHeatModel = (DefaultChartModel) getModel(channel.getPrefix() + "."
				+ channel.getName() + "." + DeviceModel.CONTROL_HEAT);
		ChartPoint controlHeatPoint = new ChartPoint(nowMS,
				channel.getReadings().getControlHeat());
		controlHeatModel.addPoint(controlHeatPoint,true);
		
		
		this.controlCoolModel = (DefaultChartModel) getModel(channel.getPrefix() + "."
				+ channel.getName() + "." + DeviceModel.CONTROL_COOL);
		ChartPoint controlCoolPoint = new ChartPoint(nowMS,
				channel.getReadings().getControlCool());
		controlCoolModel.addPoint(controlCoolPoint,true);

 
		// Only the process value count is checked, and one oldest point goes from each of the
		// five, which keeps them equal in length only if they started equal; the 61st update drops
		// index 0 and leaves 60.
		if (processValueModel.getPointCount() > 60) {
			processValueModel.removePoint(0);
			rsSetPointModel.removePoint(0);
			setPointModel.removePoint(0);
			controlHeatModel.removePoint(0);
			controlCoolModel.removePoint(0);
		}
	}
	
	
 
	// Columns are date, set point, process value, control heat, control cool, then an optional RS
	// set point. hasRsSetPoint follows the column count of the latest row, so a later
	// five-column row turns RS set point plotting off again.
	private void addCsvRow(String deviceName, String[] inputArray)
	{
		// A row with fewer than five fields throws ArrayIndexOutOfBoundsException here, before the
		// RS flag is updated.
		String dateTime = inputArray[0];
		String setPoint = inputArray[1];
		String processValue = inputArray[2];
		String controlHeat = inputArray[3];
		String controlCool = inputArray[4];

		
		String rsSetPoint = "";
		// Exactly six fields turns the RS set point on; five or seven turn it off. split drops
		// trailing empty strings, so a row ending in an empty sixth field counts as five.
		rsSetPointByName.put(deviceName,inputArray.length == 6);
		if (this.hasRsSetPoint(deviceName)) {
			rsSetPoint =  inputArray[5];
		}
 	
		// This pattern matches Date.toString output and, as it does, reads day and month names in
		// English whatever the default locale. A row whose date fails to parse is logged, date
		// stays null and getTime throws. DataLoader.run catches that and stops reading the
		// remaining rows.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss z yyyy", Locale.US);
		Date date = null;
		try {
			date = formatter.parse(dateTime);
		} catch (ParseException ex) {
			AppLogger.logError(ex);
		}

		// Each value is parsed with Double.valueOf; a non-numeric field throws
		// NumberFormatException and stops the load, after the series before it in this row have
		// already received their point.
		long time = date.getTime();
		((DefaultChartModel) getModel(deviceName + "." + DeviceModel.SET_POINT)).addPoint(new ChartPoint(
				time, Double.valueOf(setPoint).doubleValue()),true);
		((DefaultChartModel) getModel(deviceName + "." + DeviceModel.PROCESS_VALUE)).addPoint(new ChartPoint(
				time, Double.valueOf(processValue).doubleValue()),true);
		
		if (this.hasRsSetPoint(deviceName)) {
			((DefaultChartModel) getModel(deviceName + "." + DeviceModel.RS_SET_POINT)).addPoint(new ChartPoint(
					time, Double.valueOf(rsSetPoint).doubleValue()),true);
		}
		
		((DefaultChartModel) getModel(deviceName + "." + DeviceModel.CONTROL_HEAT)).addPoint(new ChartPoint(
				time, Double.valueOf(controlHeat).doubleValue()),true);
		((DefaultChartModel) getModel(deviceName + "." + DeviceModel.CONTROL_COOL)).addPoint(new ChartPoint(
				time, Double.valueOf(controlCool).doubleValue()),true);
	}
	// Adds the sample to the model that bears its name, if that model has a matching indicator.
	// While following, the point goes at the end; otherwise it goes at the front. Failures are
	// logged and the trim step still runs.
	private void addSample(SourcedSample sample) {
		DefaultChartModel model = (DefaultChartModel) getModel(sample.getName());
		if (model != null) {
			try {
				Iterator it = series.iterator();

				while (it.hasNext()) {
					SeriesIndicator seriesIndicator = (SeriesIndicator) it
							.next();
					if (seriesIndicator.getName().equals(model.getName())) {
						ChartPoint point = new ChartPoint(
								sample.sample.timestamp.getTime(),
								sample.sample.value.doubleValue());
						if (rangeState.isFollowing())
							model.addPoint(point);
						else
							model.addPoint(0, point);
						break;
					}
					rangeState.setEnd(sample.sample.timestamp);
				}
			} catch (Exception ex) {
				AppLogger.logError(ex);
			}
			// Trims from the end opposite to where points are inserted: while following, the
			// oldest point at index 0 goes; otherwise the last one does, keeping 60.
			if (model.getPointCount() > 60) {
				if (rangeState.isFollowing())
					model.removePoint(0);
				else {
					model.removePoint(model.getPointCount() - 1);
				}
			}
		}
	}

	// A rounded two-line label drawn by the chart as a Drawable at its anchor, which is a pixel
	// position for its top-left corner. Its size comes from the static tooltipWidth and
	// tooltipHeight, not from the text.
	static class ChartTooltip  implements Drawable {
		private Point2D anchor;
		private boolean visible;
		private String title;
		private String detail;
		private Color background = Color.black;
		private Color textColor = Color.white;
		private Font baseFont = UIManager.getFont("Label.font");
		/**
		 * Both fonts are derived at 10 points from the look and feel's label font when the tooltip
		 * is created.
		 */
		private Font boldFont = baseFont.deriveFont(Font.BOLD, 10f);
		private Font plainFont = baseFont.deriveFont(Font.PLAIN, 10f);

		public ChartTooltip() {
		}

		public Point2D getAnchor() {
			return anchor;
		}

		public void setAnchor(Point2D anchor) {
			this.anchor = anchor;
		}

		public boolean isVisible() {
			return this.visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public void setTitle(String s) {
			this.title = s;
		}

		public void setDetail(String s) {
			this.detail = s;
		}

		/**
		 * Draws into a copy of the graphics translated to the anchor and clipped to the box, then
		 * disposes it, so the chart's own graphics state is unchanged. Text is centered as (width
		 * - text width) / 2: with width 100 and a 60-pixel title, the title starts at 20, on
		 * baseline 20, and the detail sits on baseline 38.
		 */
		public void draw(Graphics g) {
			int w = tooltipWidth;
			int h = tooltipHeight;
			if (g == null || !visible || w == 0 || h == 0)
				return;
			Point2D pos = getAnchor();
			if (pos == null)
				return;

			Graphics2D g2 = (Graphics2D) g.create((int) pos.getX(),
					(int) pos.getY(), w, h);

			g2.setColor(background);
			g2.fillRoundRect(0, 0, w, h, 12, 12);
			g2.setColor(textColor);

			FontMetrics boldMetrics = g2.getFontMetrics(boldFont);
			FontMetrics plainMetrics = g2.getFontMetrics(plainFont);

			int titleWidth = boldMetrics.stringWidth(title);
			int detailWidth = plainMetrics.stringWidth(detail);

			g2.setFont(boldFont);
			g2.setColor(Color.white);
			g2.drawString(title, (tooltipWidth - titleWidth) / 2, 20);

			g2.setFont(plainFont);
			g2.setColor(highlightColor.brighter());
			g2.drawString(detail, (tooltipWidth - detailWidth) / 2, 38);

			g2.setColor(Color.gray);
			g2.setStroke(new BasicStroke(3));
			g2.drawRoundRect(0, 0, w - 1, h - 1, 12, 12);

			g2.dispose();

		}

	}
	// One timer field serves both the glide and the delayed hide, so stopping it in moveTooltip
	// also cancels a pending hide.
	private Timer animTimer;
	private Point2D animTarget;

	// A hidden tooltip, or one anchored at the origin, jumps straight to the point and shows.
	// Otherwise a 30 ms timer moves it a fifth of the remaining distance per tick, going from x 0
	// toward 100 as 20, 36, 48.8 and so on, and stops once both offsets are below 1, then
	// schedules the hide.
	public void moveTooltip(final Point point) {
		if (animTimer != null && animTimer.isRunning())
			animTimer.stop();
		Point2D anchor = tooltip.getAnchor();
		if ((anchor != null && anchor.getX() == 0 && anchor.getY() == 0)
				|| !tooltip.isVisible()) {
			tooltip.setVisible(true);
			tooltip.setAnchor(point);
			return;
		}

		// Copied so that moving the animation point never changes the point object the tooltip
		// already holds.
		animTarget = anchor == null ? null : new Point2D.Double(anchor.getX(),
				anchor.getY());
		ActionListener moveTip = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (animTarget == null)
					return;
				double dx = point.x - animTarget.getX();
				double dy = point.y - animTarget.getY();
				if (Math.abs(dx) < 1 && Math.abs(dy) < 1) {
					animTimer.stop();
					hideTooltipLater();
				} else {
					double factor = 5;
					double x = animTarget.getX() + dx / factor;
					double y = animTarget.getY() + dy / factor;
					animTarget = new Point2D.Double(x, y);
					tooltip.setAnchor(animTarget);
					repaint();
				}
			}
		};
		int animationDelay = 30;
		animTimer = new Timer(animationDelay, moveTip);
		animTimer.start();
	}

	// Fires once after 1000 ms; it is stored in animTimer so a new hover can cancel it.
	private void hideTooltipLater() {
		ActionListener hideTip = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tooltip.setVisible(false);
				repaint();
			}
		};
		int hideDelay = 1000;
		animTimer = new Timer(hideDelay, hideTip);
		animTimer.setRepeats(false);
		animTimer.start();
	}

	// Places the box 20 pixels right and 25 up from the point, clamps it to the chart's height,
	// and moves it to the left side when it would pass the right edge. For a point at (500,10),
	// width 100 and right edge 550: (520,-15) becomes y 0, and 620 > 550 gives x = 500 - 100 - 20
	// = 380.
	public Point tooltipLocation(PointSelection ps) {
		Chartable highlighted = ps.getSelected();

		Point2D selected = new Point2D.Double(highlighted.getX().position(),
				highlighted.getY().position());
		Point pixelPt = calculatePixelPoint(selected);
		Point loc = new Point(pixelPt.x + 20, pixelPt.y - 25);
		if (loc.y < 0)
			loc.y = 0;
		if (loc.y + tooltipHeight > getChartHeight())
			loc.y = getChartHeight() - tooltipHeight;
		if (loc.x + tooltipWidth > getXEnd())
			loc.x = pixelPt.x - tooltipWidth - 20;// Left
		return loc;
	}

	public boolean hasSeries(String seriesName) {
		boolean rc = false;
		Iterator it = series.iterator();
		while (it.hasNext()) {
			SeriesIndicator seriesIndicator = (SeriesIndicator) it.next();
			if (seriesIndicator.getName().equals(seriesName)) {
				rc = true;
				break;
			}
		}
		return rc;
	}

	// leaves the auto-scale flag unchanged
	private void syncAutoScale() {
		autoScale = autoScale;
	}
 
	// Only its run method is used, called on the event thread; exceptions are logged so a failed
	// update does not propagate out of the event dispatch thread.
	private class ValueUpdater extends Thread implements Runnable {
		private DeviceModel channel;

		public ValueUpdater(DeviceModel channel) {
			this.channel = channel;
		}

		public void run() {

			try {
				appendLatestPoint(channel);
			} catch (Exception ex) {
				AppLogger.logError(ex);
			}
		}

	}


	// Every key, and the preferences node, is prefixed with the same source file name. The
	// constructor copies stored values into the chart's fields, and save writes all of them back
	// at once.
	private class PrefStore {

		private String offsetBooleansKey, showBooleansKey,
				autoScaleKey, backgroundColorKey, gridColorKey, labelColorKey,
				lineSmoothingKey, smoothingFactorKey, historyCountKey,
				offsetMultiplierKey, tooltipKey, lineFillKey;
		/**
		 * A field initializer, so it runs before the constructor body. Element 6 of the current
		 * stack trace depends on how deep in the call chain the chart is being constructed, so the
		 * keys change if that chain changes.
		 */
		String sourceFileName = Thread.currentThread().getStackTrace()[6].getFileName();
		public PrefStore() {
			// keys are prefixed with the source file of a caller further up the stack
			offsetBooleansKey = sourceFileName + "_offsetBooleans_pref";

			showBooleansKey = sourceFileName + "_showBooleansOnly_pref";

			autoScaleKey = sourceFileName + "_enableAutoScale_pref";

			backgroundColorKey = sourceFileName + "_graphBackGroundColor_pref";
			gridColorKey = sourceFileName + "_graphGridColor_pref";
			labelColorKey = sourceFileName + "_graphLabelColor_pref";
			lineSmoothingKey = sourceFileName + "_enableLineSmoothing_pref";
			smoothingFactorKey = sourceFileName + "_lineSmoothingFactor_pref";
			historyCountKey = sourceFileName + "_historyCount_pref";
			offsetMultiplierKey = sourceFileName + "_offsetMultiplier_pref";
			tooltipKey = sourceFileName + "_enableTooltip_pref";
			lineFillKey = sourceFileName + "_enableLineFill_pref";

			// If access is denied, the fields keep the values given at their declarations and
			// onAccessDenied does nothing.
			try {
final Preferences prefs = PreferenceNodes.userNode(sourceFileName);
				offsetBooleans = prefs.getBoolean(offsetBooleansKey, true);

				showBooleansOnly = prefs.getBoolean(showBooleansKey, false);

				autoScale = prefs.getBoolean(autoScaleKey, false);

				// Colors are stored as packed RGB ints from getRGB and rebuilt with Color(int),
				// which makes them fully opaque.
				panelBackground = new Color(prefs.getInt(backgroundColorKey,
						-16777216));
				gridColor = new Color(prefs.getInt(gridColorKey, -10066330));
				labelColor = new Color(prefs.getInt(labelColorKey, -1));
				
				smoothness = prefs.getDouble(smoothingFactorKey, 0d);
				historyCount = prefs.getInt(historyCountKey, 15);
				offsetMultiplier = prefs.getInt(offsetMultiplierKey, 10);
				tooltipEnabled = prefs.getBoolean(tooltipKey, false);
				lineFillEnabled = prefs.getBoolean(lineFillKey, true);
			} catch (AccessControlException ex) {
				onAccessDenied();
			}
		}
		
		/**
		 * Writes all twelve settings whichever one changed, including the smoothing flag, which
		 * the constructor does not read back.
		 */
		public void save() {
			final Preferences prefs = PreferenceNodes.userNode(sourceFileName);
			prefs.putBoolean(offsetBooleansKey, offsetBooleans);
			prefs.putBoolean(showBooleansKey, showBooleansOnly);
			prefs.putBoolean(autoScaleKey, autoScale);
			prefs.putInt(backgroundColorKey, panelBackground.getRGB());
			prefs.putInt(gridColorKey, gridColor.getRGB());
			prefs.putInt(labelColorKey, labelColor.getRGB());
			prefs.putBoolean(lineSmoothingKey, lineSmoothing);
			prefs.putDouble(smoothingFactorKey, smoothness);
	 
			prefs.putInt(historyCountKey, historyCount);
			prefs.putInt(offsetMultiplierKey, offsetMultiplier);
			prefs.putBoolean(tooltipKey, tooltipEnabled);
			prefs.putBoolean(lineFillKey, lineFillEnabled);
		}

		public void onAccessDenied() {
		}

	}


	private class DataLoader implements Runnable {
		private ArrayList samples;
		private String csvText;
		private String deviceName;
		public DataLoader(String deviceName, String csvText) {
			this.csvText = csvText;
			this.deviceName = deviceName;
		}

		/**
		 * Runs on the event thread. The first exception logs and abandons the remaining rows,
		 * leaving the rows already added on the chart.
		 */
		public void run() {
			try {
				if (samples != null) {
					Iterator sit = samples.iterator();
					boolean first = true;
					while (sit.hasNext()) {
						SourcedSample sample = (SourcedSample) sit.next();
						if (!hasSeries(sample.source.getName()))
							createSeriesModel(sample.source.getSeries());
						if (first) {
							rangeState.setStart(sample.sample.timestamp);
							first = false;
						}
						addSample(sample);
					}
				} else {
					Scanner scanner = new Scanner(csvText);
					// Rows whose first field is empty, and the "Date/Time" header row, are
					// skipped. The loop stops when only whitespace remains, so trailing blank
					// lines are never read.
					while (scanner.hasNext()) {
						String line = scanner.nextLine();
						String[] inputArray = line
								.split(",");
						if (!"".equals(inputArray[0]) && !"Date/Time".equals(inputArray[0]))	
							addCsvRow(deviceName, inputArray);
					}
					scanner.close();
				}

			} catch (Exception ex) {
				AppLogger.logError(ex);
			}

		}
	}

	

	// X range recorded when the mouse is pressed; on release its lower bound tells which way the
	// chart was panned.
	private TimeRange rangeAtPress;

	// Shared by the sample path and the panner. following selects whether addSample appends or
	// prepends; reversed is set when a pan changes direction, and changed is set on any
	// setFollowing call.
	private class RangeState {
		private Date start = null;
		private Date end = null;
		private boolean following = true;
		private boolean reversed = false;
		private boolean changed = false;

		protected RangeState() {

		}

		public void setStart(Date date) {

			start = date;
		}

		public void setEnd(Date date) {
			end = date;
		}

		public boolean isFollowing() {
			return following;
		}

		public void setFollowing(boolean b) {
			following = b;
			changed = true;
		}

		public void setReversed(boolean r) {
			this.reversed = r;
		}

	}

	// Assumes the event source is a ChartPanel with a time axis; other sources fail the casts.
	// Lazy rendering is switched off during a drag and set to a high threshold once a drag ends.
	private class MousePanner extends MouseDragPanner {
		boolean dragging = false;

		public MousePanner(Chart chart, boolean horizontal, boolean vertical) {
			super(chart, horizontal, vertical);
		}

		public Range getXLimits() {
			return super.getXLimits();
		}

		public void mouseEntered(MouseEvent e) {
			super.mouseEntered(e);
		}

		public void mousePressed(MouseEvent e) {
			ChartPanel panel = (ChartPanel) e.getSource();
		
			rangeAtPress = (TimeRange) panel.getXAxis().getRange();
			super.mousePressed(e);
		}

		public void mouseReleased(MouseEvent e) {
			ChartPanel panel = (ChartPanel) e.getSource();
			if (dragging) {
				Date lo = (Date) panel.getXAxis().getRange().lower();
				// A later lower bound means the pan went forward: following becomes true and
				// reversed records whether it was false before. Panning back from a following
				// state gives reversed true and following false.
				if (lo.after((Date) rangeAtPress.lower()))// panned forward in time
				{
					rangeState.setReversed(!rangeState.isFollowing());
					rangeState.setFollowing(true);
				} else// panned backward in time
				{
					rangeState.setReversed(rangeState.isFollowing());
					rangeState.setFollowing(false);
				}
				// Taken again after each drag so the next comparison starts from the current view.
				rangeAtPress = (TimeRange) panel.getXAxis().getRange();
				dragging = false;
				setLazyRenderingThreshold(100000);
			}
			super.mouseReleased(e);
		}

		public void mouseDragged(MouseEvent e) {
			dragging = true;
			setLazyRenderingThreshold(0);
			super.mouseDragged(e);
		}
	}

	// Passes the Y axis's current bounds, so turning auto-scale off freezes the view at what is
	// shown now.
	public void setAutoScale(boolean b) {
		applyAutoScale(b, getYAxis().minimum(), getYAxis().maximum());
	}
	
	// Off builds a ranger from the given min and max; on builds a default ranger. Both leave 1%
	// margins on X and 5% on Y. A max of exactly 1 is widened to 100, so min 0 and max 1 become 0
	// to 100. Then updates the first model, if any, and saves settings.
	public void applyAutoScale(boolean b, double min, double max) {
		this.autoScale = b;
				
		if (!b) {
			if (max == 1d) {
				max = 100d;
			}
			DefaultAutoRanger autoRangeStrategy = new DefaultAutoRanger(null, min, null, max);
			autoRangeStrategy.setLeadingXMarginProportion(0.010);
			autoRangeStrategy.setTrailingXMarginProportion(0.010);
			autoRangeStrategy.setLeadingYMarginProportion(0.050);
			autoRangeStrategy.setTrailingYMarginProportion(0.050);
			setAutoRanger(autoRangeStrategy);
		} else {
			DefaultAutoRanger autoRangeStrategy = new DefaultAutoRanger();
			autoRangeStrategy.setLeadingXMarginProportion(0.010);
			autoRangeStrategy.setTrailingXMarginProportion(0.010);
			autoRangeStrategy.setLeadingYMarginProportion(0.050);
			autoRangeStrategy.setTrailingYMarginProportion(0.050);
			setAutoRanger(autoRangeStrategy);
		}
	 
  	if (getModel(0) != null) {  
	    ((DefaultChartModel) getModel(0)).update();
	    }
		prefStore.save();
	}
	
	// Series are found by the channel's series names; after showing them, fills are rebuilt,
	// because setSeriesVisible alone leaves fills as they are.
	public void showChannel(DeviceModel channel) {
		String chartModelName = channel.seriesName(DeviceModel.SET_POINT);
		setSeriesVisible(chartModelName, true);
		chartModelName = channel.seriesName(DeviceModel.PROCESS_VALUE);
		setSeriesVisible(chartModelName, true);
		chartModelName = channel.seriesName(DeviceModel.RS_SET_POINT);
		setSeriesVisible(chartModelName, true);
		chartModelName = channel.seriesName(DeviceModel.CONTROL_HEAT);
		setSeriesVisible(chartModelName, true);
		chartModelName = channel.seriesName(DeviceModel.CONTROL_COOL);
		setSeriesVisible(chartModelName, true);
		setLineFillEnabled(isLineFillEnabled());
 	}
	
	// Same as showChannel but with deviceName.kind names, followed by a full update.
	public void showDevice(String deviceName) {
		String chartModelName = deviceName + "." + DeviceModel.SET_POINT;
		setSeriesVisible(chartModelName, true);
		chartModelName = deviceName + "." + DeviceModel.PROCESS_VALUE;
		setSeriesVisible(chartModelName, true);
		chartModelName = deviceName + "." + DeviceModel.RS_SET_POINT;
		setSeriesVisible(chartModelName, true);
		chartModelName = deviceName + "." + DeviceModel.CONTROL_HEAT;
		setSeriesVisible(chartModelName, true);
		chartModelName = deviceName + "." + DeviceModel.CONTROL_COOL;
		setSeriesVisible(chartModelName, true);

		setLineFillEnabled(isLineFillEnabled());
		update();
	}
	
	// Only visibility changes; colors, widths and fills stay, so a later setSeriesVisible restores
	// the same look.
	public void hideAllSeries() {
		Iterator<ChartModel> modelIt = getModels().iterator();
		while (modelIt.hasNext()) {
			ChartModel chartModel = modelIt.next();
			getStyle(chartModel).setLinesVisible(false);
			getStyle(chartModel).setPointsVisible(false);
		}
		update();
	}

	// Unlike showChannel, fills are not rebuilt here, since hidden series are not drawn.
	public void hideChannel(DeviceModel channel) {
		String chartModelName = channel.seriesName(DeviceModel.SET_POINT);
		setSeriesVisible(chartModelName, false);
		chartModelName = channel.seriesName(DeviceModel.PROCESS_VALUE);
		setSeriesVisible(chartModelName, false);
		chartModelName = channel.seriesName(DeviceModel.CONTROL_HEAT);
		setSeriesVisible(chartModelName, false);
		chartModelName = channel.seriesName(DeviceModel.CONTROL_COOL);
		setSeriesVisible(chartModelName, false);
		chartModelName = channel.seriesName(DeviceModel.RS_SET_POINT);
		setSeriesVisible(chartModelName, false);
	}

}
