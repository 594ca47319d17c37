/*
 * Receives a comment together with the event parameters of an action on it.
 */
package com.ss.android.buzz.comment.listener;

import com.ss.android.buzz.comment.Comment;
import com.ss.android.framework.statistic.EventParamHelper;

public interface CommentActionListener {
  void onCommentAction(Comment comment, EventParamHelper eventParamHelper);
}
