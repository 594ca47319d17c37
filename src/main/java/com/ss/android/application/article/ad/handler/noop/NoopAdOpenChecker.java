/*
 * Bound as the AdOpenChecker service, it answers false to every check. Any caller using it
 * therefore treats every URL as not openable, not openable with an app and not installable.
 */
package com.ss.android.application.article.ad.handler.noop;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.article.ad.handler.AdOpenChecker;

@ServiceBinding(AdOpenChecker.class)
public final class NoopAdOpenChecker implements AdOpenChecker {

  @Override
  public boolean canOpenUrl(Context context, String url) {
    return false;
  }

  @Override
  public boolean canOpenWithApp(Context context, String url) {
    return false;
  }

  @Override
  public boolean canInstallApp(Context context, String url) {
    return false;
  }
}
