/*
 * Picks directories for cached and shared media files, preferring external storage and falling
 * back to the app's internal cache. An external directory is chosen only when storage reports
 * mounted, and in getCacheDirOrDefault only when write permission is also held. A failed mkdirs
 * makes a helper return null, which the callers replace with context.getCacheDir().
 * getCacheDirForState adds a fixed internal path as a last resort and creates whichever directory
 * it returns.
 */
package com.ss.android.application.social;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.file.AppFilePath;

import java.io.File;
import java.io.IOException;

public final class CacheDirs {

  public CacheDirs() {
  }

  public static boolean hasStoragePermission(Context context) {
    return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        == PackageManager.PERMISSION_GRANTED;
  }

  public static File getAppCacheDir(Context context) {
    File appDir = AppFilePath.Companion.getInstance().getRootDir(context);
    File cacheDir = new File(appDir, "cache");
    // A new cache dir also gets an empty .nomedia marker, which tells Android's media scanner to
    // skip it; a failure to create the marker is ignored.
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        return null;
      } else {
        try {
          new File(cacheDir, ".nomedia").createNewFile();
        } catch (IOException ignored) {
        }
      }
    }
    return cacheDir;
  }

  /**
   * Movies/Helo folder inside the app's external files dir, or null if it cannot be created.
   */
  public static File getHeloMoviesDir(Context context) {
    File externalFilesDir = context.getExternalFilesDir(null);
    File heloDir = new File(
        externalFilesDir + File.separator + Environment.DIRECTORY_MOVIES + File.separator
            + "Helo");
    // Returns null only when the folder is missing and mkdirs fails.
    if (!heloDir.exists()) {
      if (!heloDir.mkdirs()) {
        return null;
      }
    }
    return heloDir;
  }

  /**
   * @param context App上下文
   * @return the external directory for cache data for a package, or null if it cannot be created.<br>
   * path格式:sdcard/Android/data/com.xx.xx/cache<br>
   */
  public static File getPackageExternalCacheDir(Context context) {
    // Return the cache dir relative to the external storage dir.
    @SuppressWarnings("deprecation") File androidDir = new File(Environment.getExternalStorageDirectory(), "Android");
    // Builds <external storage>/Android/data/<package>/cache by hand; for package com.example.app
    // that is .../Android/data/com.example.app/cache.
    File dataDir = new File(androidDir, "data");
    File packageDir = new File(dataDir, context.getPackageName());
    File cacheDir = new File(packageDir, "cache");
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        return null;
      }
    }
    return cacheDir;
  }

  public static File getCacheDirEnsured(Context context, boolean heloFolder) {
    File file = getCacheDirForState(context, true, heloFolder);
    if (!file.exists()) {
      file.mkdirs();
    }
    return file;
  }

  /**
   * External storage is used only when needCheckPermission is true, storage is mounted and the
   * permission is granted; otherwise the internal cache dir is returned.
   */
  public static File getCacheDirOrDefault(Context context, boolean needCheckPermission) {
    String state;
    try {
      state = Environment.getExternalStorageState();
    } catch (NullPointerException e) {
      state = Environment.MEDIA_UNKNOWN;
    }
    File file = null;
    if (needCheckPermission) {
      if (Environment.MEDIA_MOUNTED.equals(state) && hasStoragePermission(context)) {
        file = getAppCacheDir(context);
      }
    }

    if (file == null) {
      file = context.getCacheDir();
    }

    return file != null ? file : context.getCacheDir();
  }

  public static File getCacheDirForState(Context context, boolean needCheckPermission,
      boolean heloFolder) {
    File dir = null;
    String state = "";
    boolean isMounted = false;
    try {
      state = Environment.getExternalStorageState();
      isMounted = Environment.MEDIA_MOUNTED.equals(state);
    } catch (NullPointerException npe) {
    } catch (Exception e) {
      // Other exceptions are reported; in both cases isMounted stays false and internal storage is
      // used.
      ErrorReporter.report(e);
    }

    if (needCheckPermission) {
      if (isMounted) {
        if (heloFolder) {
          dir = getHeloMoviesDir(context);
        } else {
          dir = getPackageExternalCacheDir(context);
        }
      }
    }

    if (dir == null) {
      dir = context.getCacheDir();
    }

    if (dir == null) {
      // Last resort when getCacheDir() returns null: the usual internal cache path for the
      // package.
      String cacheDir = "/data/data/" + context.getPackageName() + "/cache/";
      dir = new File(cacheDir);
    }

    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }
}
