package unnamed;

import com.jidesoft.chart.axis.Axis;
import com.jidesoft.range.NumericRange;
import com.jidesoft.range.TimeRange;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * The trend chart ModelFactory builds: time on the x axis (epoch milliseconds, a TimeRange) and
 * values on the y axis. It prints itself on one page, scaled to fit the imageable area.
 * <p>
 * It keeps the implicit constructor only: TrendChart's PrefStore names its preferences after a
 * caller a fixed number of frames up the stack, so no constructor level may be added here.
 */
public class ChartPanel extends TrendChart {

	/**
	 * TrendChart.initChart installs xAxis and yAxis and reads the y axis, so both are made first.
	 * The x axis starts on the last minute and the y axis on 0-100 until points arrive.
	 */
	@Override
	protected void initChart() {
		long now = System.currentTimeMillis();
		xAxis = new Axis(new TimeRange(now - 60000L, now));
		yAxis = new Axis(new NumericRange(0d, 100d));
		super.initChart();
	}

	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		double scale = Math.min(1d, Math.min(pageFormat.getImageableWidth() / getWidth(),
				pageFormat.getImageableHeight() / getHeight()));
		g2.scale(scale, scale);
		print(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}
}
