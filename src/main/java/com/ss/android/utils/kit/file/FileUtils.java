package com.ss.android.utils.kit.file;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes the directory at path with everything in it; true when nothing is left there.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }

    /**
     * Whether a file or directory exists at path; false for a null or empty path.
     */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new java.io.File(path).exists();
    }
}
