/*
 * Single callback reporting a comment action and its context as strings and ints.
 */
package com.ss.android.buzz.comment;

public interface CommentActionListener {
    void onCommentAction(String action, String groupId, int position, int count, String source, String category, String extra);
}
