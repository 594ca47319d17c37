package com.ss.android.application.article.ad.handler.view;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdViewInflater {

  /**
   * Suspend function seen from Java. It returns Unit when done, or the suspension marker while
   * pending.
   */
  Object inflate(AdTemplateContext adTemplateContext,
      ViewGroup parent,
      Continuation<? super Unit> continuation);
}
