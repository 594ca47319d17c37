package com.ss.android.uilib.base.page;

import com.ss.android.immersionbar.ImmersionBar;

/**
 * What a page gets set up with once its content is set: the app's status bar, built by the bound
 * implementation for that page.
 */
public interface DependencyTarget {

  ImmersionBar getStatusBar(AbsActivity activity);

  default Binding bind(AbsActivity activity) {
    return new Binding(this, activity);
  }

  final class Binding {

    private final DependencyTarget target;
    private final AbsActivity activity;

    Binding(DependencyTarget target, AbsActivity activity) {
      this.target = target;
      this.activity = activity;
    }

    /**
     * A page without a status bar setup (null) keeps its window as it is.
     */
    public void inject() {
      ImmersionBar bar = target.getStatusBar(activity);
      if (bar != null) {
        bar.init();
      }
    }
  }
}
