package com.ss.android.application.article.ad.handler.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.application.article.ad.model.ad.Ad;

import kotlin.coroutines.Continuation;

public interface AdViewRenderer extends AdViewHolder {

  int getViewType();

  View createView(Context context, ViewGroup container);

  /**
   * Kotlin suspend function seen from Java. It returns the Ad, or the coroutine suspension marker
   * while pending.
   */
  Object fetchAd(String data, Continuation<? super Ad> continuation);

  void bindView(View rootView, Ad ad);
}
