package com.ss.android.framework.statistic.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;

/**
 * Reports of the account pages.
 */
public class AccountEvents {

    /** The profile edit card opened for the signed-in user. */
    public static class ProfileEditShow extends AsyncEvent {
        @SerializedName("platform")
        public String platform;
        @SerializedName("user_id")
        public long userId;

        @Override
        public String getEventName() {
            return "profile_edit_show";
        }
    }

    /** The profile edit card closed: how, from where, and what was changed. */
    public static class ModifyProfileClick extends AsyncEvent {
        @SerializedName("is_change_avatar")
        public int isChangeAvatar;
        @SerializedName("is_change_name")
        public int isChangeName;
        @SerializedName("click_by")
        public String clickby;
        @SerializedName("position")
        public String position;

        @Override
        public String getEventName() {
            return "modify_profile_click";
        }
    }
}
