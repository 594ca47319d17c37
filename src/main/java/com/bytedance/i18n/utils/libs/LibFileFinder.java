/*
 * Collects absolute paths of files under the app's native library root whose path contains a given
 * substring. It walks subdirectories depth first and merges the results into one list.
 */
package com.bytedance.i18n.utils.libs;

import android.content.pm.ApplicationInfo;

import com.ss.android.framework.AppInit;
import com.ss.android.utils.ErrorReporter;

import java.io.File;
import java.util.ArrayList;

public class LibFileFinder {
    public static ArrayList<String> findNativeLibs(String part) {
        try {
            ApplicationInfo applicationInfo = AppInit.context.getApplicationInfo();
            // nativeLibraryRootDir is a hidden field, read through reflection
            return findFilesContaining(new File((String) applicationInfo.getClass().getDeclaredField("nativeLibraryRootDir").get(applicationInfo)), part);
        } catch (Throwable th) {
            ErrorReporter.report(th);
            // Any failure, including the reflective field lookup, is reported and gives null
            // rather than an empty list, so callers must check for null.
            return null;
        }
    }

    public static ArrayList<String> findFilesContaining(File file, String part) {
        ArrayList<String> arrayList = new ArrayList<>();
        File[] children = file.listFiles();
        // listFiles returns null for a non-directory or an unreadable one, which here yields an
        // empty list.
        if (children == null) {
            return arrayList;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                arrayList.addAll(findFilesContaining(child, part));
            } else if (child.getAbsolutePath().contains(part)) {
                arrayList.add(child.getAbsolutePath());
            }
        }
        return arrayList;
    }
}
