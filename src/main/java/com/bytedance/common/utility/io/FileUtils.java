package com.bytedance.common.utility.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the common utility library: the image type of a file, read from its first bytes.
 */
public final class FileUtils {

    public enum ImageType {
        UNKNOWN, JPG, PNG, GIF
    }

    private FileUtils() {
    }

    /**
     * JPG (FF D8 FF), PNG (89 "PNG") or GIF ("GIF8"); UNKNOWN for other content, a missing file
     * or a null path.
     */
    public static ImageType getImageType(String path) {
        if (path == null) {
            return ImageType.UNKNOWN;
        }
        byte[] head = new byte[4];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
        if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return ImageType.JPG;
        }
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return ImageType.GIF;
        }
        return ImageType.UNKNOWN;
    }
}
