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

/**
 * Prints a snapshot of the main frame. The frame is painted into an image, written to a temporary
 * PNG, then printed as one page.
 */
public class PrintAction extends BaseAction {

  private static final PrintAction instance = null;
  private File tempImageFile = null;

  public static final PrintAction create() {
    return new PrintAction();
  }

  public PrintAction() {
    super("Print...", new ImageIcon(ResourceLoader
        .getImage2("apps/images/common/printer.png")));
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
      // The frame is also painted on that thread.
      new Thread(new Runnable() {
        @Override
        public void run() {
          Component c = DialogUtil.getMainFrame();
          BufferedImage bufImage = GraphicsEnvironment
              .getLocalGraphicsEnvironment().getDefaultScreenDevice()
              .getDefaultConfiguration()
              .createCompatibleImage(c.getWidth(), c.getHeight());
          Graphics g = bufImage.createGraphics();
          c.paint(g);
          g.dispose();
          try {
            String tempDir = System.getProperty("java.io.tmpdir");
            // The name is fixed, so each print overwrites the same file in the system temporary
            // directory.
            tempImageFile = new File(tempDir, "SoloPrint.png");
            ImageIO.write(bufImage, "png", tempImageFile);
          } catch (IOException ie) {
            ie.printStackTrace();
          }

          PrinterJob printJob = PrinterJob.getPrinterJob();
          Book book = new Book();
          PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
          attributeSet.add(DialogTypeSelection.NATIVE);
          Frame f = new Frame();
          attributeSet.add(new DialogOwner(f));
          // The book stays empty until the user confirms the dialog. The page is then appended
          // with the chosen page format.
          printJob.setPageable(book);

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

          // Deleted whether the dialog was cancelled or printing failed.
          tempImageFile.delete();
        }
      }).start();
    }

  }
}
