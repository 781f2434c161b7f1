// Stand-in for the JIDE charting framework's Axis (not served by any registry): holds the range
// an axis shows. An axis that holds a TimeRange (the chart's time axis) keeps holding one: a
// numeric range set on it is turned into the same span in epoch milliseconds.
package com.jidesoft.chart.axis;

import com.jidesoft.range.Range;
import com.jidesoft.range.TimeRange;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Axis {

	public static final String PROPERTY_RANGE = "range";

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private Range<?> range;
	private boolean ticksVisible = true;

	public Axis(Range<?> range) {
		this.range = range;
	}

	public Range<?> getRange() {
		return range;
	}

	/** The range shown on screen. */
	public Range<?> getOutputRange() {
		return range;
	}

	public void setRange(Range<?> range) {
		if (this.range instanceof TimeRange && !(range instanceof TimeRange)) {
			range = new TimeRange(Math.round(range.minimum()), Math.round(range.maximum()));
		}
		Range<?> old = this.range;
		this.range = range;
		support.firePropertyChange(PROPERTY_RANGE, old, range);
	}

	public double minimum() {
		return range.minimum();
	}

	public double maximum() {
		return range.maximum();
	}

	public boolean isTicksVisible() {
		return ticksVisible;
	}

	public void setTicksVisible(boolean visible) {
		ticksVisible = visible;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}
}
