/*
 * A GifCommentState that holds the exception behind a failure and whether a retry is allowed; it
 * passes null to the parent constructor.
 */
package com.ss.android.buzz.comment.gif_comment;

public final class GifCommentErrorState extends GifCommentState {
  public final Exception error;
  
  public final boolean retryable;
  
  public final Exception getError() {
    return this.error;
  }
  
  public final boolean isRetryable() {
    return this.retryable;
  }
  
  public GifCommentErrorState(Exception error, boolean retryable) {
    super(null);
    this.error = error;
    this.retryable = retryable;
  }
}
