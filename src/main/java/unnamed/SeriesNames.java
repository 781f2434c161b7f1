package unnamed;

/**
 * Display names of a source's five series, as the history tree's leaves show them. They are the
 * chart's own names, which DeviceTreeCellRenderer compares the leaves with.
 */
public class SeriesNames {

	public static String processValueName = TrendChart.processValueName;
	public static String setPointName = TrendChart.setPointName;
	public static String rsSetPointName = TrendChart.rsSetPointName;
	public static String controlHeatName = TrendChart.controlHeatName;
	public static String controlCoolName = TrendChart.controlCoolName;
}
