/*
 * Paints a square Swing icon with sides of 14 pixels: a solid fill, white with vertical hatch
 * lines, or white with a diagonal cross when the fill colour is null, then an outline in the
 * stroke colour. setFillColor turns hatching off, and the graphics colour is put back after
 * painting.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorSquareIcon implements Icon {

	private Color fillColor = Color.white;
	private Color strokeColor = Color.black;
	private boolean drawBorder = true;
	private boolean hatched = false;
	private boolean hidden = false;
	private int size = 14;

	public ColorSquareIcon() {
	}

	public ColorSquareIcon(Color c) {
		setFillColor(c);
	}

	public void setFillColor(Color fillColor) {
		hatched = false;
		this.fillColor = fillColor;
	}

	@Override
	public int getIconWidth() {
		return size;
	}

	@Override
	public int getIconHeight() {
		return size;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {

		if (hidden) {
			return;
		}
		Color current = g.getColor();

		if (hatched) {
			g.setColor(Color.white);
			g.fillRect(x, y, size, size);
			g.setColor(strokeColor);

			// Lines fall on every second pixel, so with size 14 they sit at offsets 0, 2, ..., 12,
			// seven lines in all.
			for (int i = 0; i < size; i += 2) {
				g.drawLine(x + i, y, x + i, y + size);
			}
		} else if (fillColor != null) {
			g.setColor(fillColor);
			g.fillRect(x, y, size, size);
		} else {
			g.setColor(Color.white);
			g.fillRect(x, y, size, size);
			g.setColor(strokeColor);
			g.drawLine(x, y, x + size, y + size);
			g.drawLine(x, y + size, x + size, y);
		}

		if (drawBorder) {
			g.setColor(strokeColor);
			g.drawRect(x, y, size, size);
		}

		g.setColor(current);
	}
}
