/*
 * Presenter contract for posting comments on a bound article: it takes event parameters, posts a
 * CommentRequest with an optional Comment, and can be cleared, refreshed and fed events.
 * CommentPresenterDefaults supplies the omitted Comment for the one-argument postComment.
 */
package com.ss.android.buzz.comment;

import com.ss.android.buzz.ArticleModel;
import com.ss.android.comment.CommentRequest;
import com.ss.android.framework.statistic.EventParamHelper;

public interface CommentPresenter {
    void setEventParams(EventParamHelper eventParamHelper);

    void postComment(CommentRequest commentRequest, Comment comment);

    default void postComment(CommentRequest commentRequest) {
        // Mask 2 marks the comment as omitted, so the implementation receives a null Comment.
        CommentPresenterDefaults.postComment(this, commentRequest, null, 2, null);
    }

    /**
     * The post that comments are posted to.
     */
    void bind(ArticleModel articleModel);

    /**
     * The comment input is about to open for a new comment on the post.
     */
    void onInputOpen();

    void clear();

    void onEvent(Object event);

    void refresh();

    public final class CommentPresenterDefaults {
        public static void postComment(CommentPresenter presenter, CommentRequest commentRequest, Comment comment, int mask, Object superTarget) {
            // Any non-null superTarget throws UnsupportedOperationException before anything is
            // posted.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postComment");
            }
            presenter.postComment(commentRequest, (mask & 2) != 0 ? null : comment);
        }
    }
}
