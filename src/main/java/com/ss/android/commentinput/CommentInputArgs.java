package com.ss.android.commentinput;

import com.ss.android.framework.statistic.EventParamHelper;

/**
 * What a comment input is opened with: its hint, the post it comments on, whether topics may be
 * picked or commenting is off, and the event params its events are sent with.
 */
public class CommentInputArgs {
    private String hint;
    private String groupId;
    private String source;
    private boolean showTopic;
    private boolean commentDisabled;
    private EventParamHelper eventParamHelper;
    private boolean enableRepost;
    private String commentId;
    private CharSequence initText;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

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

    public boolean getShowTopic() {
        return showTopic;
    }

    public void setShowTopic(boolean showTopic) {
        this.showTopic = showTopic;
    }

    public boolean isCommentDisabled() {
        return commentDisabled;
    }

    public void setCommentDisabled(boolean commentDisabled) {
        this.commentDisabled = commentDisabled;
    }

    public EventParamHelper getEventParamHelper() {
        return eventParamHelper;
    }

    public void setEventParamHelper(EventParamHelper eventParamHelper) {
        this.eventParamHelper = eventParamHelper;
    }

    /** The reply pages' name for the hint. */
    public String getCommentHint() {
        return hint;
    }

    public void setCommentHint(String commentHint) {
        this.hint = commentHint;
    }

    /** The reply pages' name for the event params. */
    public void setStatHelper(EventParamHelper statHelper) {
        this.eventParamHelper = statHelper;
    }

    public boolean isEnableRepost() {
        return enableRepost;
    }

    public void setEnableRepost(boolean enableRepost) {
        this.enableRepost = enableRepost;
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
        return initText;
    }

    public void setInitText(CharSequence initText) {
        this.initText = initText;
    }
}
