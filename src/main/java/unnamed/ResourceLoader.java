package unnamed;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.media.jai.PlanarImage;
import javax.swing.JButton;

/**
 * ResourceLoader provides the system with a centralized class for loading resources.
 * <p/>
 *
 */
public class ResourceLoader {

    /**
     * -- stores a static reference to a collection of cached image objects
     */
    private static HashMap imageCache = new HashMap();

    /**
     * -- stores a static reference to a collection of cached resource bundles
     */
    private static HashMap bundleCache = new HashMap();

    /**
     * Decodes image data using the first matching decoder.
     *
     * @param data A byte array of data resource
     * @return Image The decoded image
     */
    static Image decodeImage(byte[] data) {

        Image result = null;

        ByteArraySeekableStream stream = new ByteArraySeekableStream(data);
        // Uses the first decoder that recognises the data. If none does, the array is empty and
        // indexing it throws.
        String[] names = ImageCodec.getDecoderNames(stream);
        ImageDecoder dec = ImageCodec.createImageDecoder(names[0],stream, null);
        RenderedImage im = dec.decodeAsRenderedImage();
        PlanarImage op = PlanarImage.wrapRenderedImage(im);
        result = op.getAsBufferedImage();

        return result;
    }

    /**
     * Creates an image from a resource path.
     *
     * @param path File or subpath to the resource
     * @return Image The loaded image
     */
    public static Image loadImage(String path) {

        Image image = null;

        // A missing resource gives a null stream. The read then throws, the error is logged
        // and null is returned. The stream is closed on every path.
        try (InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(path)) {

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            for (int c; (c = in.read()) != -1; out.write(c))
                ;

            image = decodeImage(out.toByteArray());
            image.getScaledInstance(500, -1, Image.SCALE_SMOOTH);

        } catch (Exception e) {

            AppLogger.logError(e);
        }

        return image;
    }

    /**
     * Returns an image object from the toolkit if available.
     *
     * @param path The endpoint of the resource to create
     * @return Image The requested image resource
     */
    public static Image getImage(String path) {

        return loadToolkitImage(path);
    }

    /**
     * Returns a stream attached to a resource file buried within a project jar file.
     *
     * @param resource Name of the resource
     * @return InputStream
     */
    public static InputStream openResource(String resource) {

        return ResourceLoader.class.getClassLoader().getResourceAsStream(resource);
    }

    /**
     * Retrieves and formats a text message from the provided component and control.
     * Allows the caller to change strings dynamically by formatting the message
     * with the provided arguments.
     *
     * @param component Identifies the component or form
     * @param control   Identifies the controls name when processed
     * @param args      A variable argument list of objects
     * @return String The retrieved message
     */
    public static String getFormattedText(String component, String control, Object... args) {

        // This marker is returned whenever the bundle or key is missing. getString throws for an
        // absent key, and the catch keeps the marker.
        String result = "UI Text Not Found";
        PropertyResourceBundle bundle = null;

        try {

            if (bundleCache.containsKey(component)) {

                bundle = (PropertyResourceBundle) bundleCache.get(component);

            } else {

                // loadBundle caches only on success, so a missing bundle is looked up again on
                // every call.
                bundle = loadBundle(component);
            }

            if (bundle != null) {

                result = bundle.getString(control);
            }

        } catch (Exception ignore) {
        }

        // With arguments, the text is fetched again without them and passed through MessageFormat,
        // so "Saved {0} files" with 3 gives "Saved 3 files". Single quotes in such text must be
        // doubled to appear.
        if (args.length > 0) {

            result = getFormattedText(component, control);

            if (result != null && result.length() != 0) {

                result = MessageFormat.format(result, args);
            }
        }

        return result;
    }

    /**
     * Loads an image object using the image toolkit if possible.
     *
     * @param name File or subpath to the resource
     * @return The loaded image object or null if the resource is missing
     */
    private static Image loadToolkitImage(String name) {

        Image image = null;
        URL url = ResourceLoader.class.getClassLoader().getResource(name);

        if (url != null) {

            image = Toolkit.getDefaultToolkit().getImage(url);

            // Toolkit images load asynchronously, so the tracker blocks until loading finishes or
            // fails. The button only serves as the component the tracker requires.
            MediaTracker mt = new MediaTracker(new JButton());
            mt.addImage(image, 0);

            try {

                mt.waitForAll();

            } catch (Exception ignore) {
            }
        }

        return image;
    }

    /**
     * Returns a native property resource bundle.
     *
     * @param name Name of the resource bundle to load
     * @return PropertyResourceBundle
     */
    private static PropertyResourceBundle loadBundle(String name) {

        PropertyResourceBundle result = null;

        try {

            // A bundle that is not property-based fails the cast. That case and a missing bundle
            // both return null.
            result = (PropertyResourceBundle) ResourceBundle.getBundle(name, Locale.getDefault());
            bundleCache.put(name, result);

        } catch (Exception ignore) {
        }

        return result;
    }
}
