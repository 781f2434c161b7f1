package unnamed;

/**
 * Recorder of live samples that a chart may hold; clearing the chart stops it. No chart is given
 * one, so there is nothing to stop yet.
 */
public class DataRecorder {

	public void stop() {
	}
}
