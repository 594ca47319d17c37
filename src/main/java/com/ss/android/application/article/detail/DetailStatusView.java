/*
 * Builds a vertical, centred column with an error message over a retry label, and starts hidden.
 * showError and hide only flip visibility; nothing is rebuilt. A tap on retry reaches the page
 * only through the callback set by setStatusViewCallback.
 */
package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.co.quavinia.R;

/**
 * A detail page's status: when the page failed to load it shows the error text with a retry
 * button, which tells the callback.
 */
public class DetailStatusView extends LinearLayout {

  public interface StatusViewCallback {
    void onRetry();
  }

  /**
   * Null until a callback is set, or after null is set; retry taps are then ignored.
   */
  private StatusViewCallback statusViewCallback;
  private final TextView messageView;
  private final TextView retryView;

  public DetailStatusView(Context context) {
    // Delegates so that both constructors build the same children and start hidden.
    this(context, null);
  }

  public DetailStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    messageView = new TextView(context);
    messageView.setText(R.string.detail_load_error);
    retryView = new TextView(context);
    retryView.setText(R.string.detail_retry);
    retryView.setGravity(Gravity.CENTER);
    retryView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (statusViewCallback != null) {
          statusViewCallback.onRetry();
        }
      }
    });
    addView(messageView);
    addView(retryView);
    // Starts GONE so it covers nothing until showError is called.
    setVisibility(GONE);
  }

  public void setStatusViewCallback(StatusViewCallback callback) {
    statusViewCallback = callback;
  }

  public void showError() {
    setVisibility(VISIBLE);
  }

  public void hide() {
    setVisibility(GONE);
  }
}
