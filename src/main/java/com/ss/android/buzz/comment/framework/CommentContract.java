/*
 * Marks comment contracts by extending CommentContext and adds no members.
 */
package com.ss.android.buzz.comment.framework;

import com.ss.android.buzz.comment.CommentContext;

public interface CommentContract extends CommentContext {}
