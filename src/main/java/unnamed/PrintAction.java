/*
 * Prints a snapshot of the main frame as one page. The action queues a runnable on the event
 * thread, which then starts a worker thread. That thread paints the frame into an image, writes it
 * to a temporary PNG file and shows the native print dialog. If the user accepts, it prints a page
 * that reads that file, then deletes the file and disposes of the dialog owner.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.DialogOwner;
import javax.print.attribute.standard.DialogTypeSelection;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class PrintAction extends BaseAction {

  private static final PrintAction instance = null;

  /**
   * Each call builds a separate action, so every caller gets its own accelerator and state.
   */
  public static final PrintAction create() {
    return new PrintAction();
  }

  public PrintAction() {
    super("Print...", new ImageIcon(ResourceLoader
        .getImage("apps/images/common/printer.png")));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P,
        InputEvent.CTRL_DOWN_MASK));
  }

  @Override
  public void performAction(ActionEvent e) {
    SwingUtilities.invokeLater(new PrintJobRunnable());
  }

  private class PrintJobRunnable implements Runnable {

    public PrintJobRunnable() {
    }

    @Override
    public void run() {
      // Printing runs on a new thread so the print dialog and job do not block the event thread.
      // The frame is painted on the event thread, where Swing updates it; the new thread waits
      // for that.
      new Thread(new Runnable() {
        @Override
        public void run() {
          Component c = DialogUtil.getMainFrame();
          // The image uses the frame's size at this moment, and that same width is later passed to
          // the page printer.
          BufferedImage bufImage = GraphicsEnvironment
              .getLocalGraphicsEnvironment().getDefaultScreenDevice()
              .getDefaultConfiguration()
              .createCompatibleImage(c.getWidth(), c.getHeight());
          Graphics g = bufImage.createGraphics();
          try {
            SwingUtilities.invokeAndWait(() -> c.paint(g));
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          g.dispose();
          File tempImageFile = null;
          try {
            String tempDir = System.getProperty("java.io.tmpdir");
            // Each print has a file of its own in the system temporary directory, so a second
            // print neither overwrites nor deletes the image of one still printing.
            tempImageFile = File.createTempFile("SoloPrint", ".png", new File(tempDir));
            ImageIO.write(bufImage, "png", tempImageFile);
          } catch (IOException ie) {
            ie.printStackTrace();
            // On a write failure the error is shown on the event thread, and the worker stops
            // before any print dialog appears.
            SwingUtilities.invokeLater(() -> DialogUtil.showError("Cannot write the print image: " + ie.getMessage()));
            return;
          }

          PrinterJob printJob = PrinterJob.getPrinterJob();
          // The empty book is set as pageable before the dialog, and its single page is added only
          // afterwards, with the page format taken from the chosen attributes.
          Book book = new Book();
          PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
          attributeSet.add(DialogTypeSelection.NATIVE);
          Frame f = new Frame();
          // A fresh, never shown frame owns the native dialog; it is disposed of at the end
          // whether or not the user printed.
          attributeSet.add(new DialogOwner(f));
          printJob.setPageable(book);

          // When the user cancels, printing is skipped but the cleanup below still runs; a failing
          // print only logs a line and falls through to the same cleanup.
          if (printJob.printDialog(attributeSet)) {
            try {
              printJob.setJobName("Solo Configuration Graph");

              PageFormat pageFormat = printJob.getPageFormat(attributeSet);
              book.append(new ImageFilePrinter(tempImageFile, c.getWidth()),
                  pageFormat);
              printJob.print();
            } catch (Exception e) {
              System.out.println("Print job aborted.");
            }
          }

          tempImageFile.delete();
          f.dispose();
        }
      }).start();
    }

  }
}
