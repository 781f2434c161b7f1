// Stand-in for the JIDE charting framework's Drawable (not served by any registry): something a
// Chart paints over its plot after the models, in component pixel coordinates.
package com.jidesoft.chart;

import java.awt.Graphics;

public interface Drawable {

	void draw(Graphics g);
}
