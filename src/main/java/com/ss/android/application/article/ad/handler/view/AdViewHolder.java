/*
 * Holds an ad's View and lets callers release it.
 */
package com.ss.android.application.article.ad.handler.view;

import android.view.View;

public interface AdViewHolder {

  void release();

  View getView();
}
