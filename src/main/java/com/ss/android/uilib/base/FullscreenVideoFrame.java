/*
 * Takes the back key while it is visible and has a listener, calling onHide once, on the key's
 * release. In every other case, key events go through the normal dispatch.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * The full-screen frame a web page's video is shown in; the back key leaves it (the listener
 * hides the video).
 */
public class FullscreenVideoFrame extends FrameLayout {

  public interface Listener {
    void onHide();
  }

  private Listener listener;

  public FullscreenVideoFrame(Context context) {
    super(context);
  }

  public FullscreenVideoFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FullscreenVideoFrame(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE && listener != null) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        listener.onHide();
      }
      // Both the down and the up are consumed, so nothing else sees either half of the press.
      return true;
    }
    return super.dispatchKeyEvent(event);
  }
}
