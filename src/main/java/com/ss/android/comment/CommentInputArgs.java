/*
 * A mutable holder with setters and getters only; no setter checks its value. The flags mix two
 * polarities: the enable flags turn a part on when true, and the disable flags turn it off when
 * true.
 */
package com.ss.android.comment;

/**
 * What the comment input view is bound with: its hint, the text it starts with, the draft it
 * keeps under an id, and which of its parts (mentions, topics, repost, GIF, emoji, picture, link
 * detection) are on.
 */
public class CommentInputArgs {
    private String hint;
    private CharSequence defaultText;
    private String draftId;
    /**
     * Mentions are on unless cleared.
     */
    private boolean enableMention = true;
    /**
     * Topics stay off until set true.
     */
    private boolean enableHashtag;
    /**
     * Repost is off by default, since this flag is a disable flag that starts true.
     */
    private boolean disableRepost = true;
    /**
     * GIF stays off until set.
     */
    private boolean enableGif;
    /**
     * Emoji are on while this stays false.
     */
    private boolean disableEmoji;
    /**
     * Link detection is on unless cleared.
     */
    private boolean enableLinkDetect = true;
    /**
     * Pictures are on while this stays false.
     */
    private boolean disableImage;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public CharSequence getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(CharSequence defaultText) {
        this.defaultText = defaultText;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public boolean getEnableMention() {
        return enableMention;
    }

    public void setEnableMention(boolean enableMention) {
        this.enableMention = enableMention;
    }

    public boolean getEnableHashtag() {
        return enableHashtag;
    }

    public void setEnableHashtag(boolean enableHashtag) {
        this.enableHashtag = enableHashtag;
    }

    public boolean getDisableRepost() {
        return disableRepost;
    }

    public void setDisableRepost(boolean disableRepost) {
        this.disableRepost = disableRepost;
    }

    public boolean getEnableGif() {
        return enableGif;
    }

    public void setEnableGif(boolean enableGif) {
        this.enableGif = enableGif;
    }

    public boolean getDisableEmoji() {
        return disableEmoji;
    }

    public void setDisableEmoji(boolean disableEmoji) {
        this.disableEmoji = disableEmoji;
    }

    public boolean getEnableLinkDetect() {
        return enableLinkDetect;
    }

    public void setEnableLinkDetect(boolean enableLinkDetect) {
        this.enableLinkDetect = enableLinkDetect;
    }

    public boolean getDisableImage() {
        return disableImage;
    }

    public void setDisableImage(boolean disableImage) {
        this.disableImage = disableImage;
    }
}
