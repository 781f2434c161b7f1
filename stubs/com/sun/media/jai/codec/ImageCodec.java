// Stand-in for JAI's ImageCodec (Java Advanced Imaging is not served by a registry): finds and
// creates decoders through javax.imageio.
package com.sun.media.jai.codec;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageCodec {

    /** The format names of the decoders that recognise the stream's data. */
    public static String[] getDecoderNames(ByteArraySeekableStream stream) {
        List<String> names = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(stream.getData()))) {
            for (Iterator<ImageReader> it = ImageIO.getImageReaders(in); it.hasNext(); ) {
                names.add(it.next().getFormatName());
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return names.toArray(new String[0]);
    }

    public static ImageDecoder createImageDecoder(String name, ByteArraySeekableStream stream, Object param) {
        return new ImageDecoder(name, stream);
    }
}
