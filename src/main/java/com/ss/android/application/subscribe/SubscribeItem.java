package com.ss.android.application.subscribe;

/**
 * A media (a user or source) as a follow request names it: its id and name, its avatar and
 * description, whether it is followed (1) or not (0), and where the follow came from.
 */
public class SubscribeItem {
    private long mediaId;
    private String mediaName;
    private String avatarUrl;
    private String description;
    private int followState;
    private String followSource;
    private String url;
    private int type;

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * The followed media's id, as the older pages set it.
     */
    public void setId(long id) {
        this.mediaId = id;
    }

    /**
     * The page the follow was made on.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public String getFollowSource() {
        return followSource;
    }

    public void setFollowSource(String followSource) {
        this.followSource = followSource;
    }

    /**
     * What is followed: 0 a user or source, 1 a hashtag.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
