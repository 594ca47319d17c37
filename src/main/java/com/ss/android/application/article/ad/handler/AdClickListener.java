/*
 * Receives ad clicks by tag, optionally with a supportWrapper flag.
 */
package com.ss.android.application.article.ad.handler;

public interface AdClickListener {

  void onClick(String tag);

  void onClickWithFlag(String tag, boolean supportWrapper);
}
