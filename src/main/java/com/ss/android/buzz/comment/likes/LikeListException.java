package com.ss.android.buzz.comment.likes;

/**
 * A failed load of a comment's likers, with the message the user is shown.
 */
public class LikeListException extends Exception {
    public LikeListException(String message) {
        super(message);
    }
}
