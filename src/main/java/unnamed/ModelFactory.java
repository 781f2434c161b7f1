/*
 * Lazily created singleton that maps a chart type code to a new chart; only code 0 is handled,
 * giving a ChartPanel, and any other code returns null.
 */
package unnamed;

public class ModelFactory {

    private static ModelFactory instance = null;

    public static synchronized ModelFactory getInstance() {
        if (instance == null) {
            instance = new ModelFactory();
        }

        return instance;
    }

    public TrendChart createGraph(int type) {
        ChartPanel graph = null;
        switch (type) {
            case 0:
                graph = new ChartPanel();
                break;
        }

        return graph;
    }
}
