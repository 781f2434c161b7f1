package unnamed;

public class ClearGraphAction extends BaseAction  {
		
	private static ClearGraphAction instance = null;
	private TrendChart graph = null;
	
	/**
	 * Only the first call's graph is used. Later arguments are ignored because the single instance
	 * already exists.
	 */
	public static synchronized ClearGraphAction getInstance(TrendChart graph) {
		if (instance == null) {
			instance = new ClearGraphAction(graph);
		}
		return instance;
	}
	
	private ClearGraphAction(TrendChart g) {
		super("Clear Graph");
		this.graph = g;
	}
	
	@Override
	public void performAction(java.awt.event.ActionEvent arg0) {
		graph.clearPoints2();
	}
}
