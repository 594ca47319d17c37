package com.ss.android.application.article.detail.newdetail.commentdetail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drag-down-to-dismiss root of the bottom-card pages, under its older package: the comment
 * root view with the listener named for dismissing.
 */
public class CommentRootView extends com.ss.android.buzz.comment.framework.CommentRootView {

    public CommentRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DragDismissListener extends OnDragListener {
    }
}
