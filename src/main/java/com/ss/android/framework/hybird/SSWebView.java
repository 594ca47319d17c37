package com.ss.android.framework.hybird;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.sdk.bridge.js.webview.JsBridgeWebView;

/**
 * The app's WebView: a bridge-aware WebView that tells a listener each scroll.
 */
public class SSWebView extends JsBridgeWebView {

  public interface ScrollChangeListener {
    void onScrollChanged(int x, int y, int oldX, int oldY, int extra);
  }

  private ScrollChangeListener scrollChangeListener;

  public SSWebView(Context context) {
    super(context);
  }

  public SSWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnScrollChangeListener(ScrollChangeListener listener) {
    scrollChangeListener = listener;
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    super.onScrollChanged(x, y, oldX, oldY);
    if (scrollChangeListener != null) {
      // extra: how far the content reaches below the visible part, in pixels.
      int below = (int) (getContentHeight() * getScale()) - getHeight() - y;
      scrollChangeListener.onScrollChanged(x, y, oldX, oldY, below);
    }
  }
  /**
   * Ends a conflict between the page's gestures and its container's: the container handles its
   * touches again.
   */
  public void resetState() {
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(false);
    }
  }
}
