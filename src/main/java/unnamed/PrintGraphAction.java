/*
 * Prints a chart: performAction writes it to a time-stamped PNG, shows the native print dialog,
 * and on approval appends a ChartImagePrinter with the dialog's page format to a Book and prints
 * it. The inner printer reads the PNG back and draws it on one page scaled to the imageable width.
 * Once the dialog closes, the file is deleted and the dialog's owner frame disposed.
 */
package unnamed;

import com.jidesoft.chart.util.ChartUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.GregorianCalendar;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.DialogOwner;
import javax.print.attribute.standard.DialogTypeSelection;

public class PrintGraphAction extends BaseAction {

	private static PrintGraphAction instance = null;
	private TrendChart graph = null;
	private PageFormat pageFormat = null;
	private File imageFile = null;
	private int bufferHeight = 300;
	private int bufferWidth = 650;
	private int graphWidth = 650;
	private PageFormat documentPageFormat = null;

	public PrintGraphAction(TrendChart g) {

		super("Print Graph...");
		this.graph = g;
		
		graphWidth = g.getWidth();

	}

	@Override
	public void performAction(java.awt.event.ActionEvent arg0) {
		// A relative name, so the file goes in the working directory; the millisecond time keeps
		// prints made at different moments apart.
		this.imageFile = new File("chart.png_" + GregorianCalendar.getInstance().getTimeInMillis() + ".png");
		BufferedImage bufferedImage = new BufferedImage(bufferWidth, bufferHeight, BufferedImage.TYPE_INT_RGB);

		graph.print(bufferedImage.getGraphics());

		try {
			ChartUtils.writePngToFile(this.graph, imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			DialogUtil.showError("Cannot write the chart image " + imageFile.getName() + ": " + e.getMessage());
			return;
		}

		PrinterJob job = PrinterJob.getPrinterJob();
		Book book = new Book();

		PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
		attributeSet.add(DialogTypeSelection.NATIVE);
		// A new, never shown Frame owns the native dialog and is disposed at the end.
		Frame frame = new Frame();
		DialogOwner dialogOwner = new DialogOwner(frame);
		attributeSet.add(dialogOwner);
		job.setPageable(book);
		// A cancelled dialog returns false, so the book stays empty and only the cleanup below
		// runs.
		if (job.printDialog(attributeSet)) {
			try {
				job.setJobName("Solo Configuration Graph");
				PageFormat format = job.getPageFormat(attributeSet);
				book.append(new ChartImagePrinter(imageFile), format);

				job.print();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Runs after print returns, since the printer reads this file while printing.
		imageFile.delete();
		frame.dispose();
	}

	class ChartImagePrinter extends Component implements Printable {

		private File imageFile = null;

		public ChartImagePrinter(File f) {
			this.imageFile = f;
		}

		/**
		 * The chart image is one page: index 0 exists, later indexes do not.
		 */
		public int print(Graphics gr, PageFormat pf, int pageIndex) {
			if (pageIndex > 0) {
				return NO_SUCH_PAGE;
			}
			Graphics2D g2 = (Graphics2D) gr;
			// change orgin to the imageable area
			g2.translate(pf.getImageableX(), pf.getImageableY() + 96);

			MediaTracker mt = new MediaTracker(this);
			URL u = null;
			try {
				u = new URL(imageFile.toURI().toURL(), "");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			Image image = Toolkit.getDefaultToolkit().getImage(u);
			mt.addImage(image, 0, 1, 2);
			// scale the image to the printable width
			double scaleFactor = pf.getImageableWidth() / PrintGraphAction.this.graph.getWidth();
			// Example: a 468-point imageable width and a 650-pixel-wide graph give a scale of
			// 0.72; the width is read when the page prints, not the graphWidth saved by the
			// constructor.
			g2.scale(scaleFactor, scaleFactor);

			try {
				mt.waitForID(0); // wait until the image is loaded
			} catch (InterruptedException ie) {
			}

			g2.drawImage(image, null, null);
			return PAGE_EXISTS;
		}
	}
}
