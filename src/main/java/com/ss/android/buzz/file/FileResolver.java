/*
 * Fetches a URL asynchronously, passing a string to complete, and maps a Uri to a File.
 */
package com.ss.android.buzz.file;

import android.net.Uri;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FileResolver {
  void fetchAsync(String url, final Function1<? super String, Unit> complete);

  File resolveFile(Uri uri);
}
