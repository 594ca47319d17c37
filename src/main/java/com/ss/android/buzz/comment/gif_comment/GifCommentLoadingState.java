/*
 * A GifCommentState with no fields; its constructor passes null to the parent.
 */
package com.ss.android.buzz.comment.gif_comment;

public final class GifCommentLoadingState extends GifCommentState {
  public GifCommentLoadingState() {
    super(null);
  }
}
