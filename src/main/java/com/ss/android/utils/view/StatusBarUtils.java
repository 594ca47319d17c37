package com.ss.android.utils.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.bytedance.i18n.foundation.activity.ActivityStack;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

  /**
   * Full screen (immersive) or not, for the page in front: immersive hides the status bar and lets
   * the page draw under it.
   */
  public static void applyImmersive(boolean immersive) {
    Activity activity = ActivityStack.INSTANCE.getValidTopActivity();
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    View decor = window.getDecorView();
    int flags = decor.getSystemUiVisibility();
    int immersiveFlags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decor.setSystemUiVisibility(immersive ? flags | immersiveFlags : flags & ~immersiveFlags);
  }
}
