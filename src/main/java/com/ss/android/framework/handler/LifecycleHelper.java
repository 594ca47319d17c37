/*
 * The constructor adds the observer at once, so the lifecycle must not be null. release removes
 * it, then clears both fields, so a second release does nothing.
 */
package com.ss.android.framework.handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Keeps an observer on a page's lifecycle until it is released.
 */
public class LifecycleHelper {
  private Lifecycle lifecycle;
  private LifecycleObserver observer;

  public LifecycleHelper(Lifecycle lifecycle, LifecycleObserver observer) {
    this.lifecycle = lifecycle;
    this.observer = observer;
    lifecycle.addObserver(observer);
  }

  public void release() {
    if (lifecycle != null && observer != null) {
      lifecycle.removeObserver(observer);
    }
    lifecycle = null;
    observer = null;
  }
}
