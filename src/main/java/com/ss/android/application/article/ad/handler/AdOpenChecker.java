/*
 * Checks, for a context and URL, whether it can be opened, opened with an app, or installed as an
 * app.
 */
package com.ss.android.application.article.ad.handler;

import android.content.Context;

public interface AdOpenChecker {

  boolean canOpenUrl(Context context, String url);

  boolean canOpenWithApp(Context context, String url);

  boolean canInstallApp(Context context, String url);
}
