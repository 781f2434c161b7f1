package unnamed;

public class ClearGraphAction extends BaseAction  {
		
	private static ClearGraphAction instance = null;
	private TrendChart graph = null;
	
	/**
	 * One action for all graphs: each call points it at graph, the one whose menu is being built.
	 */
	public static synchronized ClearGraphAction getInstance(TrendChart graph) {
		if (instance == null) {
			instance = new ClearGraphAction(graph);
		}
		instance.graph = graph;
		return instance;
	}
	
	private ClearGraphAction(TrendChart g) {
		super("Clear Graph");
		this.graph = g;
	}
	
	@Override
	public void performAction(java.awt.event.ActionEvent arg0) {
		graph.clearAllPoints();
	}
}
