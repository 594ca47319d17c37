/*
 * Holds one user's profile as Gson reads it from the server's JSON, with each field bound to its
 * key by @SerializedName. Every field has a getter and setter except the public mLogExtra. The
 * isReplace flag is transient, so Gson neither reads nor writes it and it lives only in memory.
 */
package com.ss.android.bean.nativeprofile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user as a profile card shows it: name, avatar, counts, follow state and the impression the
 * server gave it. The recommended-users card lists these.
 */
public class ProfileInfoModel {
    /**
     * Filled from user_id; a missing key leaves the default 0.
     */
    @SerializedName("user_id")
    private long userId;
    @SerializedName("media_id")
    private long mediaId;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("pendant")
    private String pendant;
    @SerializedName("description")
    private String description;
    /**
     * A single string from auth_info, despite the plural name.
     */
    @SerializedName("auth_info")
    private String authInfos;
    @SerializedName("followers_count")
    private long followersCount;
    @SerializedName("followings_count")
    private long followingsCount;
    /**
     * The only count held as an int; the other counts are longs.
     */
    @SerializedName("post_count")
    private int postCount;
    @SerializedName("like_count")
    private long userLikedCount;
    @SerializedName("share_count")
    private long shareCount;
    /**
     * is_followed and is_following arrive as two separate flags, and the class never derives one
     * from the other.
     */
    @SerializedName("is_followed")
    private boolean isFollowed;
    @SerializedName("is_following")
    private boolean isFollowing;
    /**
     * is_blocked lands in isBlockedByProfile and is_blocking in isBlockingProfile, so these Java
     * names differ from their JSON keys.
     */
    @SerializedName("is_blocked")
    private boolean isBlockedByProfile;
    @SerializedName("is_blocking")
    private boolean isBlockingProfile;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("profile_url")
    private String profileUrl;
    @SerializedName("contact_info")
    private String contactInfo;
    /**
     * user_status, hide_follow_button and privacy_status arrive as ints that the class passes
     * through without interpreting.
     */
    @SerializedName("user_status")
    private int userStatus;
    @SerializedName("anonymous_followers")
    private int anonymousFollowers;
    @SerializedName("hide_follow_button")
    private int hideFollowButton;
    @SerializedName("privacy_status")
    private int privacyStatus;
    /**
     * Filled from live_room_id as a long; a missing key leaves 0.
     */
    @SerializedName("live_room_id")
    private long liveRoomId;
    /**
     * Stored under mImpressionId but exposed as getImpressionId and setImpressionId.
     */
    @SerializedName("impr_id")
    private String mImpressionId;
    /**
     * This field is public and has no accessor, so callers read and write it directly; Gson fills
     * it from log_extra like the private fields.
     */
    @SerializedName("log_extra")
    public String mLogExtra;
    /**
     * Null when the JSON has no top_tabs; the getter hands out this same list, not a copy.
     */
    @SerializedName("top_tabs")
    private List<TopTab> topTabs;
    // Set on a user that took another's place in the card, so its events say so.
    private transient boolean isReplace;

    /**
     * Each getter returns its field and each setter overwrites it, with no checks.
     */
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getMediaId() { return mediaId; }
    public void setMediaId(long mediaId) { this.mediaId = mediaId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getPendant() { return pendant; }
    public void setPendant(String pendant) { this.pendant = pendant; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAuthInfos() { return authInfos; }
    public void setAuthInfos(String authInfos) { this.authInfos = authInfos; }
    public long getFollowersCount() { return followersCount; }
    public void setFollowersCount(long followersCount) { this.followersCount = followersCount; }
    public long getFollowingsCount() { return followingsCount; }
    public void setFollowingsCount(long followingsCount) { this.followingsCount = followingsCount; }
    public int getPostCount() { return postCount; }
    public void setPostCount(int postCount) { this.postCount = postCount; }
    public long getUserLikedCount() { return userLikedCount; }
    public void setUserLikedCount(long userLikedCount) { this.userLikedCount = userLikedCount; }
    public long getShareCount() { return shareCount; }
    public void setShareCount(long shareCount) { this.shareCount = shareCount; }
    /**
     * Gson binds by field rather than through these accessors, so renaming one leaves parsing
     * unchanged.
     */
    public boolean isFollowed() { return isFollowed; }
    public void setFollowed(boolean followed) { isFollowed = followed; }
    public boolean isFollowing() { return isFollowing; }
    public void setFollowing(boolean following) { isFollowing = following; }
    public boolean isBlockedByProfile() { return isBlockedByProfile; }
    public void setBlockedByProfile(boolean blockedByProfile) { isBlockedByProfile = blockedByProfile; }
    public boolean isBlockingProfile() { return isBlockingProfile; }
    public void setBlockingProfile(boolean blockingProfile) { isBlockingProfile = blockingProfile; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public String getProfileUrl() { return profileUrl; }
    public void setProfileUrl(String profileUrl) { this.profileUrl = profileUrl; }
    public String getContactInfo() { return contactInfo; }
    public void setContactInfo(String contactInfo) { this.contactInfo = contactInfo; }
    public int getUserStatus() { return userStatus; }
    public void setUserStatus(int userStatus) { this.userStatus = userStatus; }
    public int getAnonymousFollowers() { return anonymousFollowers; }
    public void setAnonymousFollowers(int anonymousFollowers) { this.anonymousFollowers = anonymousFollowers; }
    public int getHideFollowButton() { return hideFollowButton; }
    public void setHideFollowButton(int hideFollowButton) { this.hideFollowButton = hideFollowButton; }
    public int getPrivacyStatus() { return privacyStatus; }
    public void setPrivacyStatus(int privacyStatus) { this.privacyStatus = privacyStatus; }
    public long getLiveRoomId() { return liveRoomId; }
    public void setLiveRoomId(long liveRoomId) { this.liveRoomId = liveRoomId; }
    public String getImpressionId() { return mImpressionId; }
    public void setImpressionId(String impressionId) { mImpressionId = impressionId; }
    /**
     * A second setter name for the same field; it forwards to setImpressionId, so both write
     * mImpressionId.
     */
    public void setmImpressionId(String impressionId) { setImpressionId(impressionId); }
    public List<TopTab> getTopTabs() { return topTabs; }
    public void setTopTabs(List<TopTab> topTabs) { this.topTabs = topTabs; }
    public boolean isReplace() { return isReplace; }
    public void setReplace(boolean replace) { isReplace = replace; }
}
