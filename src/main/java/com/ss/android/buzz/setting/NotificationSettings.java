/*
 * Notification switches mapped by Gson, each read from the JSON name in its annotation. A field
 * stays false when its name is missing from the JSON, but becomes null when the JSON holds an
 * explicit null, so the Boolean getters may return null.
 */
package com.ss.android.buzz.setting;

import com.google.gson.annotations.SerializedName;

public final class NotificationSettings {
    @SerializedName("general")
    public Boolean general = false;

    public final Boolean getGeneral() {
        return general;
    }

    @SerializedName("follow")
    public Boolean follow = false;

    public final Boolean getFollow() {
        return follow;
    }

    @SerializedName("comment")
    public Boolean comment = false;

    public final Boolean getComment() {
        return comment;
    }

    @SerializedName("topic")
    public Boolean topic = false;

    public final Boolean getTopic() {
        return topic;
    }

    @SerializedName("immersive")
    public Boolean immersive = false;

    public final Boolean getImmersive() {
        return immersive;
    }

    /**
     * Whether the search bar shows the server's words in turn (the search user context reads it).
     */
    @SerializedName("enabled")
    public Boolean enabled = false;
}
