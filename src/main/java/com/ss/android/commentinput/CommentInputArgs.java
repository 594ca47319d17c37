package com.ss.android.commentinput;

import com.ss.android.framework.statistic.EventParamHelper;

/**
 * What a comment input is opened with: the input view's args (hint, topics, repost...), the post
 * it comments on, whether commenting is off, where it was opened from and the event params its
 * events are sent with.
 */
public class CommentInputArgs extends com.ss.android.comment.CommentInputArgs {
    private String groupId;
    private String source;
    private boolean commentDisabled;
    private EventParamHelper eventParamHelper;
    private String enterFrom;
    private String commentId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = String.valueOf(groupId);
    }

    public void setGroupIdString(String groupId) {
        setGroupId(groupId);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Whether topics may be picked (the input's '#'). */
    public boolean getShowTopic() {
        return getEnableHashtag();
    }

    public void setShowTopic(boolean showTopic) {
        setEnableHashtag(showTopic);
    }

    public boolean isCommentDisabled() {
        return commentDisabled;
    }

    public void setCommentDisabled(boolean commentDisabled) {
        this.commentDisabled = commentDisabled;
    }

    /** Whether the post takes comments, as the fast comment box says it. */
    public void setCommentControl(boolean allowed) {
        setCommentDisabled(!allowed);
    }

    /** The fast comment box's name for the hint. */
    public void setPostButtonText(String text) {
        setHint(text);
    }

    public EventParamHelper getEventParamHelper() {
        return eventParamHelper;
    }

    public void setEventParamHelper(EventParamHelper eventParamHelper) {
        this.eventParamHelper = eventParamHelper;
    }

    /** The reply pages' name for the hint. */
    public String getCommentHint() {
        return getHint();
    }

    public void setCommentHint(String commentHint) {
        setHint(commentHint);
    }

    /** The reply pages' name for the event params. */
    public void setStatHelper(EventParamHelper statHelper) {
        this.eventParamHelper = statHelper;
    }

    public boolean isEnableRepost() {
        return !getDisableRepost();
    }

    public void setEnableRepost(boolean enableRepost) {
        setDisableRepost(!enableRepost);
    }

    /** Where the input was opened from ("guide": the comment guide). */
    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    /** The comment a reply answers. */
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /** The text the input starts with (a reply's "@name "). */
    public CharSequence getInitText() {
        return getDefaultText();
    }

    public void setInitText(CharSequence initText) {
        setDefaultText(initText);
    }
}
