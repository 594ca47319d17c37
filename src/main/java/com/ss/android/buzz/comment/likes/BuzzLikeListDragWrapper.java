package com.ss.android.buzz.comment.likes;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.buzz.comment.framework.CommentRootView;

/**
 * The likers' sheet: its comment_drag_view slides down to close it, by a drag or by close().
 */
public class BuzzLikeListDragWrapper extends CommentRootView {
    /**
     * Told whether a drag may start and when the sheet has slid away.
     */
    public interface DragWrapperListener extends CommentRootView.OnDragListener {
    }

    public BuzzLikeListDragWrapper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void close() {
        showDragView();
    }
}
