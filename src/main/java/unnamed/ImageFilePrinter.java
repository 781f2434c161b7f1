/*
 * Printable that draws one image file on page 0 and reports later pages as missing. It loads the
 * file through the default Toolkit, waits on a MediaTracker until loading ends, and draws the
 * image 96 points below the top of the imageable area at the scale that widthDivisor sets.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Prints one image file on one page, scaled so that widthDivisor image pixels span the imageable
 * width.
 */
public class ImageFilePrinter extends Component implements Printable {

    private File imageFile = null;
    private int widthDivisor = 0;

    public ImageFilePrinter(File imageFile, int widthDivisor) {
        this.imageFile = imageFile;
        this.widthDivisor = widthDivisor;
    }

    public int print(Graphics gr, PageFormat pf, int pageIndex) {
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) gr;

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

        // Example: an imageable width of 468 points and widthDivisor 650 give 0.72, so a 650-pixel
        // image spans 468 points.
        double scaleFactor = pf.getImageableWidth() / widthDivisor;
        g2.scale(scaleFactor, scaleFactor);

        try {
            mt.waitForID(0);
        } catch (InterruptedException ie) {
        }

        g2.drawImage(image, null, null);
        return PAGE_EXISTS;
    }
}
