package unnamed;

import com.jidesoft.chart.util.ChartUtils;

public class CopyGraphAction extends BaseAction {

	private static CopyGraphAction instance = null;
	private TrendChart graph = null;

	/**
	 * One action for all graphs: each call points it at g, the graph whose menu is being built.
	 */
	public static synchronized CopyGraphAction getInstance(TrendChart g) {

		if (instance == null) {
			instance = new CopyGraphAction(g);
		}
		instance.graph = g;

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
