/*
 * Writes a 3×2 PNG with one green pixel and a text file into the root of the test class path. It
 * then checks that ResourceLoader.loadImage decodes the PNG and gives null for the text file and
 * for a path that does not exist.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ResourceLoaderTest {

    @Test
    void loadImageDecodesPngAndGivesNullForOtherData() throws Exception {
        Path root = Paths.get(ResourceLoaderTest.class.getResource("/").toURI());
        BufferedImage source = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        source.setRGB(2, 1, 0x00FF00);
        ImageIO.write(source, "png", root.resolve("probe.png").toFile());
        Files.write(root.resolve("probe.txt"), "not an image".getBytes());

        BufferedImage image = (BufferedImage) ResourceLoader.loadImage("probe.png");
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        // getRGB also returns the alpha byte, so only the low 24 bits are compared.
        assertEquals(0x00FF00, image.getRGB(2, 1) & 0xFFFFFF);

        assertNull(ResourceLoader.loadImage("probe.txt"));
        assertNull(ResourceLoader.loadImage("missing" + File.separator + "none.png"));
    }
}
