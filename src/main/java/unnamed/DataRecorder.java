package unnamed;

/**
 * Recorder of live samples that a chart may hold; clearing the chart stops it.
 */
public class DataRecorder {

	private volatile boolean recording = true;

	/** Ends recording; later samples are not kept. */
	public void stop() {
		recording = false;
	}
}
