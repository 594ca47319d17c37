package com.ss.android.uilib.base.page;

/**
 * A page that hands its lifecycle on to registered listeners.
 */
public interface PageMarker {

  void addLifecycleListener(LifecycleListener listener);

  void removeLifecycleListener(LifecycleListener listener);
}
