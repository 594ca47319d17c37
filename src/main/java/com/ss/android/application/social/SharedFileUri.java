package com.ss.android.application.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.file.AppFileProvider;

import java.io.File;
import java.io.IOException;

public class SharedFileUri {
  public static String[] installerPackages = new String[]{"com.google.android.packageinstaller"};
  public static UriStrategy uriStrategy;

  static {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      uriStrategy = new LegacyUriStrategy();
    } else {
      uriStrategy = new ProviderUriStrategy();
    }
  }

  public static Uri toShareUri(Context context, File file) {
    return uriStrategy.toUri(context, file);
  }

  public static class LegacyUriStrategy implements UriStrategy {
    @Override
    public Uri toUri(Context context, File file) {
      return file == null ? null : Uri.fromFile(file);
    }
  }

  public static class ProviderUriStrategy implements UriStrategy {
    @Override
    public Uri toUri(Context context, File file) {
      if (context == null || file == null) return null;
      // A missing file is created empty first; a failed create is only reported, and the Uri
      // lookup still goes ahead.
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (IOException e) {
          ErrorReporter.report(
            new RuntimeException("fail to create file " + file.getAbsolutePath(), e));
        }
      }
      Uri retVal = null;
      try {
        retVal = AppFileProvider.Companion.getUriForFile(context, file);
        if (retVal != null) {
          grantInstallerPermissions(context, retVal);
        }
      } catch (Throwable t) {
        ErrorReporter.report(
          new RuntimeException("fail to get share uri for " + file.getAbsolutePath(), t));
      }

      return retVal;
    }

    /**
     * Grants read access on the Uri to every package in installerPackages, through the application
     * context.
     */
    public static void grantInstallerPermissions(Context context, Uri fileUri) {
      if (context != null && fileUri != null) {
        for (String pn : SharedFileUri.installerPackages) {
          context.getApplicationContext()
            .grantUriPermission(pn, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
      }
    }
  }

  public interface UriStrategy {
    Uri toUri(Context context, File file);
  }
}
