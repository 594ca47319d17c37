/*
 * Builds one liker from a user JSON object with fromJson, copying each key into a public field,
 * while the description stays private behind its getter.
 */
package com.ss.android.buzz.comment.list.model;

import org.json.JSONObject;

/**
 * A user who liked a comment, as the digg list names them.
 */
public class LikeItemModel {
    public long userId;
    public String name;
    public String avatarUrl;
    public int followerCount;
    public boolean followStatus;
    private String description;

    public static LikeItemModel fromJson(JSONObject user) {
        LikeItemModel model = new LikeItemModel();
        // The opt calls do not throw on an absent or mistyped key; each field gets its type's
        // default instead.
        model.userId = user.optLong("user_id");
        model.name = user.optString("name");
        model.avatarUrl = user.optString("avatar_url");
        model.followerCount = user.optInt("followers_count");
        model.followStatus = user.optBoolean("is_following");
        model.description = user.optString("description");
        return model;
    }

    public String getDescription() {
        return description;
    }
}
