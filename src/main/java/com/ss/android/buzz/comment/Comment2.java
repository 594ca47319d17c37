/*
 * Gson data holder for one comment: author id, name, avatar and auth info, text, rich spans and
 * images, vote counts with the viewer's own vote flags, a nesting level, and the comment and user
 * it replies to. The only setters are for the digg count and the viewer's digg flag; all other
 * values are read through getters or the public fields.
 */
package com.ss.android.buzz.comment;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.RichSpan;

import java.util.List;

public final class Comment2 {
    @SerializedName("id")
    public long id;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String mUserName;
    @SerializedName("user_profile_image_url")
    public String mUserAvatar;
    @SerializedName("text")
    public String mText;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("bury_count")
    public int buryCount;
    /**
     * The JSON key is the capitalised "Level", unlike the snake_case keys around it; Gson matches
     * names case-sensitively, so a "level" key would leave this at 0.
     */
    @SerializedName("Level")
    public int level;
    /**
     * Primitive long, so a comment whose JSON has no reply target reads 0 here.
     */
    @SerializedName("reply_to_comment_id")
    public long replyToCommentId;
    @SerializedName("reply_to_user_name")
    public String replyToUserName;
    @SerializedName("reply_to_user_id")
    public long replyToUserId;
    @SerializedName("user_digg")
    public int userDigg;
    @SerializedName("user_bury")
    public int userBury;
    @SerializedName("image_list")
    public List<BzImage> imageList;
    @SerializedName("rich_contents")
    public RichSpan richContents;
    /**
     * Boxed Long, so it stays null when group_id is absent, unlike the primitive ids that default
     * to 0.
     */
    @SerializedName("group_id")
    public Long groupId;
    @SerializedName("user_auth_info")
    public String mUserAuthInfo;

    public final long getId() {
        return this.id;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.mUserName;
    }

    public final String getUserAvatar() {
        return this.mUserAvatar;
    }

    public final String getText() {
        return this.mText;
    }

    public final List<BzImage> getImageList() {
        return this.imageList;
    }

    public final RichSpan getRichContents() {
        return this.richContents;
    }

    public final Long getGroupId() {
        return this.groupId;
    }

    public final int getDiggCount() {
        return this.diggCount;
    }

    public final int getUserDigg() {
        return this.userDigg;
    }

    public final void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public final void setUserDigg(int userDigg) {
        this.userDigg = userDigg;
    }
}
