package com.ss.android.uilib.base.page;

/**
 * A page whose liveness and resumed state can be asked by the views and presenters it holds.
 */
public interface PageHost {

  /**
   * False once the page has been destroyed.
   */
  boolean isAlive();

  boolean isPageResumed();

  /**
   * The presenters' name for isAlive: the page is still there to show things on.
   */
  default boolean isActive() {
    return isAlive();
  }
}
