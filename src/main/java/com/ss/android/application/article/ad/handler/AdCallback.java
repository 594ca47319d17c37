/*
 * Single-method callback that signals completion through onFinished.
 */
package com.ss.android.application.article.ad.handler;

public interface AdCallback {

  void onFinished();
}
