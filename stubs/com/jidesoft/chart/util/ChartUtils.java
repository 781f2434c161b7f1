// Stand-in for the JIDE charting framework's ChartUtils (not served by any registry): paints a
// chart at its current size into an image (through print(Graphics)) and puts that image on the
// system clipboard or writes it as a PNG file.
package com.jidesoft.chart.util;

import com.jidesoft.chart.Chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class ChartUtils {

	private ChartUtils() {
	}

	/** Puts an image of the chart on the system clipboard. */
	public static void copyImageToClipboard(Chart chart) {
		final Image image = paintImage(chart);
		Transferable transferable = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.imageFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return image;
			}
		};
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
	}

	/**
	 * Writes an image of the chart to the file as PNG. A file that cannot be opened for writing
	 * throws FileNotFoundException; a failure while writing throws UncheckedIOException.
	 */
	public static void writePngToFile(Chart chart, File file) throws FileNotFoundException {
		BufferedImage image = paintImage(chart);
		try (FileOutputStream out = new FileOutputStream(file)) {
			ImageIO.write(image, "png", out);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static BufferedImage paintImage(Chart chart) {
		BufferedImage image = new BufferedImage(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setColor(Color.white);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			chart.print(g);
		} finally {
			g.dispose();
		}
		return image;
	}
}
