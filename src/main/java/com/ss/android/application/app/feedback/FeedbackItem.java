package com.ss.android.application.app.feedback;

/**
 * One message of the user's feedback thread: the user's own (type 1) or the team's reply
 * (type 2), with its text and picture.
 */
public class FeedbackItem {
    public static final int TYPE_USER = 1;
    public static final int TYPE_REPLY = 2;

    public long id;
    public int type;
    public String text;
    public String imageUrl;
    public long time;
}
