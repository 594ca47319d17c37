/*
 * Two-method callback contract: one takes a DetailActionCallback with its DetailActionParams, the
 * other takes nothing.
 */
package com.ss.android.application.article.largeimage;

import com.ss.android.detailaction.DetailActionCallback;
import com.ss.android.detailaction.DetailActionParams;

public interface LargeImageCallback {
  void onImageChanged(DetailActionCallback callback, DetailActionParams params);

  void onDismiss();
}
