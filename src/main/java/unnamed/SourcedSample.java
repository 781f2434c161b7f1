package unnamed;

import java.util.Date;

/**
 * A timed reading of one series, with the series it came from.
 */
public class SourcedSample {

	final Sample sample;
	final Source source;

	public SourcedSample(SeriesIndicator series, Date timestamp, Number value) {
		sample = new Sample(timestamp, value);
		source = new Source(series);
	}

	/** The chart model name the sample belongs to. */
	public String getName() {
		return source.getName();
	}

	static class Sample {
		final Date timestamp;
		final Number value;

		Sample(Date timestamp, Number value) {
			this.timestamp = timestamp;
			this.value = value;
		}
	}

	static class Source {
		private final SeriesIndicator series;

		Source(SeriesIndicator series) {
			this.series = series;
		}

		/** The series' model name. */
		String getName() {
			return series.getName();
		}

		/** The series itself, from which its model is built. */
		SeriesIndicator getSeries() {
			return series;
		}
	}
}
