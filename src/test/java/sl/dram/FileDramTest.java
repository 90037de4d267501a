/*
 * Exercises FileDram inside the running application. converFile must write an upload into the
 * system temp folder, smaller than the input and still 64 pixels wide, and must reject a name that
 * climbs out of that folder. filterImgBase64ToUrlByHtml must replace a base64 data URI in an img
 * tag with the URL of a stored object and leave other img tags as they were. The stored object is
 * read back over that URL.
 */
package sl.dram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

import jodd.jerry.Jerry;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;

@SpringBootTest
@AutoConfigureMockMvc
class FileDramTest {

    /**
     * The JVM's temp folder; the test compares it through getCanonicalFile, so two spellings of
     * the same folder still match.
     */
    private static final File TMP = new File(System.getProperty("java.io.tmpdir"));

    @Autowired
    private FileDram fileDram;

    @Test
    void converFileCompressesIntoTempFolder() throws IOException {
        byte[] jpeg = jpeg();
        File file = fileDram.converFile(new MockMultipartFile("file", "photo.jpg", "image/jpeg", jpeg));
        assertEquals(TMP.getCanonicalFile(), file.getCanonicalFile().getParentFile());
        // A positive length rules out an empty write, and being shorter than the input shows the
        // image was re-encoded.
        assertTrue(file.length() > 0 && file.length() < jpeg.length);
        assertEquals(64, ImageIO.read(file).getWidth());
        // A name with no extension is still accepted and still yields a readable image 64 pixels
        // wide.
        assertEquals(64, ImageIO.read(fileDram.converFile(new MockMultipartFile("file", "photo", "image/jpeg", jpeg))).getWidth());
        // A name like x./../y, which would step out of the temp folder, must be refused with an
        // IOException.
        assertThrows(IOException.class, () -> fileDram.converFile(new MockMultipartFile("file", "x./../y", null, jpeg)));
    }

    @Test
    void storesBase64ImagesAndKeepsOthers() throws IOException {
        byte[] jpeg = jpeg();
        String html = "<p><img src=\"data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg)
                + "\"><img src=\"http://example.com/a.png\"><img alt=\"none\"></p>";
        // Parses the rewritten HTML and takes the three img tags in document order, so eq(0) is
        // the former data URI.
        Jerry imgs = Jerry.jerry(fileDram.filterImgBase64ToUrlByHtml(html)).$("img");
        URL url = new URL(imgs.eq(0).attr("src"));
        // Strips the expected /startlight/base64Convert/ prefix; the rest must be 36 hex digits
        // and dashes followed by .jpeg.
        String name = url.getPath().replaceFirst("^/startlight/base64Convert/", "");
        assertTrue(name.matches("[0-9a-f-]{36}\\.jpeg"), url.toString());
        try (var in = url.openStream()) {
            byte[] stored = in.readAllBytes();
            // The stored object must be smaller than the original upload and must still decode to
            // a width of 64.
            assertTrue(stored.length < jpeg.length);
            assertEquals(64, ImageIO.read(new ByteArrayInputStream(stored)).getWidth());
        }
        // The http src is kept as it was, and so is the img that has no src at all.
        assertEquals("http://example.com/a.png", imgs.eq(1).attr("src"));
        assertEquals("none", imgs.eq(2).attr("alt"));
    }

    /** A noisy 64x64 JPEG at the default quality, so a 40% rewrite is smaller. */
    private static byte[] jpeg() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Seed 1 makes the noise, and so the JPEG bytes, the same on every run.
        Random random = new Random(1);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // For TYPE_INT_RGB only the low 24 bits of each random int set the pixel's colour.
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpeg", out);
        return out.toByteArray();
    }
}
