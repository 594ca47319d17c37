/*
 * Stands in for the file helpers of the maker's downloader SDK (socialbase downloader), which can't
 * be had: whether a download's file is in a directory, and the file name a download key gets.
 */
package com.ss.android.socialbase.downloader.utils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class d {
    /** True when the finished file is there, or with partial true, also a part of it. */
    public static boolean a(String dir, String name, boolean partial) {
        if (dir == null || name == null) {
            return false;
        }
        String fileName = fileName(name);
        return new File(dir, fileName).isFile() || (partial && new File(dir, fileName + ".part").isFile());
    }

    /** A key that is no plain file name (a url) is saved under its MD5. */
    public static String fileName(String name) {
        if (name.matches("[A-Za-z0-9._-]+")) {
            return name;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(name.hashCode());
        }
    }
}
