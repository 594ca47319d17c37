package com.ss.android.buzz.card.fastcomment;

/**
 * Gives callers access to an implementer's FastCommentContainer.
 */
public interface FastCommentContainerProvider {
    FastCommentContainer getFastCommentContainer();
}
