package unnamed;

import com.jidesoft.chart.util.ChartUtils;

public class CopyGraphAction extends BaseAction {

	private static CopyGraphAction instance = null;
	private TrendChart graph = null;

	/**
	 * Only the graph from the first call is kept. Later calls return that same action whatever g
	 * is.
	 */
	public static synchronized CopyGraphAction getInstance(TrendChart g) {

		if (instance == null) {
			instance = new CopyGraphAction(g);
		}

		return instance;
	}

	private CopyGraphAction(TrendChart g) {
		super("Copy Graph");

		this.graph = g;
	}

	@Override
	public void performAction(java.awt.event.ActionEvent arg0) {
		ChartUtils.copyImageToClipboard(this.graph);
	}

}
