package com.ss.android.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a page without keeping the page alive: once
 * the page is gone, its late messages are dropped.
 */
public class FragmentMessageHandler extends Handler {

  public interface Callback {
    void handleMessage(Message msg);
  }

  private final WeakReference<Callback> callbackRef;

  public FragmentMessageHandler(Callback callback) {
    super(Looper.getMainLooper());
    callbackRef = new WeakReference<>(callback);
  }

  @Override
  public void handleMessage(Message msg) {
    Callback callback = callbackRef.get();
    if (callback != null) {
      callback.handleMessage(msg);
    }
  }
}
