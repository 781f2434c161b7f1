// Stand-in for the JIDE charting framework's ZoomListener (not served by any registry): told of the
// rectangle dragged (zoom in) or the point clicked (zoom out) on a chart.
package com.jidesoft.chart.event;

import java.util.EventListener;

public interface ZoomListener extends EventListener {

	void zoomChanged(ChartSelectionEvent event);
}
