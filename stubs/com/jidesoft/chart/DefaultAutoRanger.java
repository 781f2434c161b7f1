// Stand-in for the JIDE charting framework's DefaultAutoRanger (not served by any registry): works
// out an axis range from the data extent, widened by leading/trailing margin proportions, with
// optional fixed bounds (a fixed bound gets no margin).
package com.jidesoft.chart;

public class DefaultAutoRanger {

	private final Double xMin;
	private final Double yMin;
	private final Double xMax;
	private final Double yMax;
	private double leadingXMargin;
	private double trailingXMargin;
	private double leadingYMargin;
	private double trailingYMargin;

	/** Every bound follows the data. */
	public DefaultAutoRanger() {
		this(null, null, null, null);
	}

	/** A non-null bound is fixed; a null one follows the data. */
	public DefaultAutoRanger(Double xMin, Double yMin, Double xMax, Double yMax) {
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}

	public void setLeadingXMarginProportion(double proportion) {
		leadingXMargin = proportion;
	}

	public void setTrailingXMarginProportion(double proportion) {
		trailingXMargin = proportion;
	}

	public void setLeadingYMarginProportion(double proportion) {
		leadingYMargin = proportion;
	}

	public void setTrailingYMarginProportion(double proportion) {
		trailingYMargin = proportion;
	}

	/**
	 * The x range {min, max} for data spanning lo..hi (lo > hi: no data), or null when neither
	 * data nor both fixed bounds decide it. A single-valued extent is widened by pad each way.
	 */
	public double[] rangeX(double lo, double hi, double pad) {
		return range(xMin, xMax, lo, hi, pad, leadingXMargin, trailingXMargin);
	}

	/** As rangeX for the y axis. */
	public double[] rangeY(double lo, double hi, double pad) {
		return range(yMin, yMax, lo, hi, pad, leadingYMargin, trailingYMargin);
	}

	private static double[] range(Double fixedMin, Double fixedMax, double lo, double hi, double pad,
			double leading, double trailing) {
		if (fixedMin != null && fixedMax != null) {
			return new double[] { fixedMin, fixedMax };
		}
		if (lo > hi) {
			return null;
		}
		double min = fixedMin != null ? fixedMin : lo;
		double max = fixedMax != null ? fixedMax : hi;
		if (max <= min) {
			if (fixedMin == null) {
				min = max - pad;
			}
			if (fixedMax == null) {
				max = (fixedMin == null ? hi : min) + pad;
			}
		}
		double size = max - min;
		if (fixedMin == null) {
			min -= size * leading;
		}
		if (fixedMax == null) {
			max += size * trailing;
		}
		return new double[] { min, max };
	}
}
