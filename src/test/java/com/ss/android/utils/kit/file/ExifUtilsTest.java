/*
 * Writes a small JPEG with chosen EXIF tags into a temporary folder, then checks what ExifUtilsKt
 * reads from it. The rotation must come back in degrees and the info must be key–value pairs: a
 * blank make is left out, the date becomes epoch seconds, and the GPS tags are grouped into one
 * JSON object. A missing file must give rotation 0 and an empty list.
 */
package com.ss.android.utils.kit.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExifUtilsTest {
    @Rule public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a blank 4×4 JPEG through ImageIO and stores EXIF tags in it. The blank make sets up
     * the skip case, and the two GPS tags are the only GPS values present.
     */
    private String jpegWithExif() throws Exception {
        File file = tmp.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.setAttribute(ExifInterface.TAG_MODEL, "Pixel");
        exif.setAttribute(ExifInterface.TAG_MAKE, " ");
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2020:05:01 13:45:00");
        exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, "2020:05:01");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.saveAttributes();
        return file.getAbsolutePath();
    }

    @Test
    public void rotationAndInfoAreReadFromExif() throws Exception {
        String path = jpegWithExif();
        // ORIENTATION_ROTATE_270 reads back as 270, and a path with no file gives 0.
        assertEquals(270, ExifUtilsKt.getExifRotation(path));
        assertEquals(0, ExifUtilsKt.getExifRotation(path + ".missing"));

        Map<String, Object> info = new HashMap<>();
        for (Pair<String, Object> pair : ExifUtilsKt.extractExifInfo(path)) {
            info.put(pair.getFirst(), pair.getSecond());
        }
        assertEquals("Pixel", info.get("model"));
        assertTrue("blank make is skipped", !info.containsKey("make"));
        // createtime is in epoch seconds. The expected value is parsed with the same default time
        // zone instead of being fixed, so the test holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2020:05:01 13:45:00").getTime() / 1000,
                info.get("createtime"));
        JSONObject gps = (JSONObject) info.get("GPSInfo");
        // GPSDateStamp is also converted to epoch seconds but stored as a string, while the
        // latitude ref keeps its raw value; only these two GPS tags were written, so the object
        // has length 2.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy:MM:dd").parse("2020:05:01").getTime() / 1000),
                gps.getString("GPSDateStamp"));
        assertEquals("N", gps.getString(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals(2, gps.length());
        assertTrue(ExifUtilsKt.extractExifInfo(path + ".missing").isEmpty());
    }
}
