// Stand-in for JAI's ImageDecoder (Java Advanced Imaging is not served by a registry): decodes
// the stream with the javax.imageio reader of the named format.
package com.sun.media.jai.codec;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ImageDecoder {

    private final String name;
    private final ByteArraySeekableStream stream;

    ImageDecoder(String name, ByteArraySeekableStream stream) {
        this.name = name;
        this.stream = stream;
    }

    public RenderedImage decodeAsRenderedImage() {
        ImageReader reader = ImageIO.getImageReadersByFormatName(name).next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(stream.getData()))) {
            reader.setInput(in);
            return reader.read(0);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        } finally {
            reader.dispose();
        }
    }
}
