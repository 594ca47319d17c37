package com.ss.android.uilib.base.page;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

/**
 * Runs posted tasks on the main thread for as long as its page lives; tasks still waiting when
 * the page goes away are dropped.
 */
public class PageViewModel extends ViewModel {

  private final Handler handler = new Handler(Looper.getMainLooper());

  public void post(Runnable runnable) {
    handler.post(runnable);
  }

  public void postDelayed(Runnable runnable, long delay) {
    handler.postDelayed(runnable, delay);
  }

  @Override
  protected void onCleared() {
    handler.removeCallbacksAndMessages(null);
  }
}
