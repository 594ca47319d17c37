/*
 * Holds event types for push, dislike, video, follow, favourite, share, detail and group-click
 * reporting, plus static lookup tables that turn internal names into the values written into
 * reports. Each event class supplies a fixed name through getEventName and declares its fields
 * with Gson key annotations, and the base class it extends decides how those fields are gathered
 * and sent. The tables are plain HashMaps filled once in static initializers when their class is
 * first initialized. A lookup of a key that was never put returns null.
 */
package com.ss.android.framework.statistic.asyncevent;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.app.notify.event.PushEvent;
import com.ss.android.framework.statistic.EventTypes;

import java.util.HashMap;
import java.util.Map;

public class PageNameMap {
    /**
     * Push receipt event; only its event name differs from PushEvent.
     */
    public static class PushReceiveEvent extends PushEvent {
        @Override
        public String getEventName() {
            return "push_receive";
        }
    }

    /**
     * Push display event; adds an auto-hide flag and an enter_from value to the PushEvent fields.
     */
    public static class PushShowEvent extends PushEvent {

        @Override
        public String getEventName() {
            return "push_show";
        }

        /**
         * A boxed Integer can be left null, while an int field always holds a value, zero by
         * default.
         */
        @SerializedName("is_auto_hide")
        public Integer mIsAutoHide;

        @SerializedName("enter_from")
        public String enterFrom;
    }

    /**
     * Push click event that carries the same enter_from key as the show event.
     */
    public static class PushClickEvent extends PushEvent {

        @Override
        public String getEventName() {
            return "push_click";
        }

        @SerializedName("enter_from")
        public String enterFrom;
    }

    /**
     * Reported as rt_dislike; all three fields are strings, and any that is not set stays null.
     */
    public static class DislikeEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "rt_dislike";
        }

        @SerializedName("position")
        public String mPosition;

        @SerializedName("article_dislike_reasons")
        public String mArticleDislikeReasons;

        @SerializedName("result")
        public String result;
    }

    /**
     * Reuses the video playback base fields and adds only the degraded-play flag, under a
     * different event name.
     */
    public static class VideoOverSliceEvent extends EventHelper.VideoPlaybackEventBase {

        @Override
        public String getEventName() {
            return "video_over_slice";
        }

        /**
         * Serialized under play_degraded, the same key that VideoPlayEvent and VideoOverEvent use.
         */
        @SerializedName("play_degraded")
        public int mPlayDegraded;
    }

    /**
     * Extends the media event base with the media name.
     */
    public static class FollowEvent extends EventHelper.MediaEventBase {

        @Override
        public String getEventName() {
            return "rt_follow";
        }

        @SerializedName("media_name")
        public String mMediaName;
    }

    /**
     * Favourite report; source_position and source_impr_id use the same keys as the share event.
     */
    public static class FavouriteEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "rt_favourite";
        }

        /**
         * Translates favourite display positions into report keys; for example, Bottom Bar becomes
         * bottom_bar. A position not listed here looks up to null.
         */
        public static final Map<String, String> positionNames = new HashMap<>();
        static {
            positionNames.put("Article Menu", "article_menu");
            positionNames.put("Bottom Bar", "bottom_bar");
            positionNames.put("Floating Window", "floating_window");
        }
        @SerializedName("position")
        public String mPosition;

        @SerializedName("source_position")
        public String mSourcePosition;

        @SerializedName("source_impr_id")
        public String mSourceImprId;
    }

    /**
     * Share event; isFollowed, mSideBanner and mFakeGroupRealShare are boxed, so each can be left
     * null, while mIsLink and mIsSilent are ints that default to zero.
     */
    public static class ShareToPlatformEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "rt_share_to_platform";
        }

        @SerializedName("position")
        public String mPosition;

        @SerializedName("is_followed")
        public Integer isFollowed;

        @SerializedName("system_share_channel")
        public String mSystemShareChannel;

        @SerializedName("side_banner")
        public Integer mSideBanner;

        @SerializedName("platform")
        public String mPlatform;

        /**
         * Maps share platform identifiers to report values. Most map to themselves, but three
         * differ: whatsapp_status becomes whatsappstatus, fb_messenger becomes facebook_messenger,
         * and whatsapp_contact becomes whatsapp_contacts.
         */
        public static final Map<String, String> platformNames = new HashMap<>();
        /**
         * Maps share position aliases to reported view ids; several aliases share one target, so
         * the mapping cannot be inverted.
         */
        public static final Map<String, String> viewIdNames = new HashMap<String, String>();
        static {
            // Identity entries still matter, because a platform missing from this table looks up
            // to null instead of passing through.
            platformNames.put("facebook", "facebook");
            platformNames.put("twitter", "twitter");
            platformNames.put("line", "line");
            platformNames.put("whatsapp", "whatsapp");
            platformNames.put("whatsappapk", "whatsappapk");
            platformNames.put("whatsapp_status", "whatsappstatus");
            platformNames.put("system", "system");
            platformNames.put("fb_messenger", "facebook_messenger");
            platformNames.put("message", "message");
            platformNames.put("email", "email");
            platformNames.put("kakaostory", "kakaostory");
            platformNames.put("kakaotalk", "kakaotalk");
            platformNames.put("facebookstory", "facebookstory");
            platformNames.put("band", "band");
            platformNames.put("whatsapp_contact", "whatsapp_contacts");

            // Entries are keyed by the alias value, so two aliases that share a value would
            // collapse into a single entry.
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_5.value, "tool_bar");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_13.value, "natant_view_button");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_4.value, "natant_view");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_1.value, "navigation_bar");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_12.value, "tool_bar_button");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_10.value, "video_ended_button_view");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_11.value, "video_ended_view");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_7.value, "gif_list");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_14.value, "full_screen");
            // Same target as ACTION_10 above, so these two aliases yield one reported view id.
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_9.value,"video_ended_button_view");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_8.value, "my_posts");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_6.value, "video_list");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_15.value, "invitation page");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_19.value, "homepage");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_16.value, "system_share_dialog");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_17.value, "video_play_blast_show");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_18.value, "video_fullscreen_toolbar_button");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_21.value, "detail_image");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_22.value, "detail_image_immersive");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_23.value, "detail_image_immersive_button");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_20.value, "top_view_button");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_24.value, "invite_reward");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_25.value, "invite_bar");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_26.value, "share_to_friend_btn");

            // These positions are reported under their own value
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_27.value, EventHelper.EventTypeAliases.ACTION_27.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_28.value, EventHelper.EventTypeAliases.ACTION_28.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_31.value, EventHelper.EventTypeAliases.ACTION_31.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_32.value, EventHelper.EventTypeAliases.ACTION_32.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_29.value, EventHelper.EventTypeAliases.ACTION_29.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_30.value, EventHelper.EventTypeAliases.ACTION_30.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_35.value, EventHelper.EventTypeAliases.ACTION_35.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_34.value, EventHelper.EventTypeAliases.ACTION_34.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_38.value, EventHelper.EventTypeAliases.ACTION_38.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_39.value, EventHelper.EventTypeAliases.ACTION_39.value);

            // ACTION_41 and ACTION_42 report as navigation_bar, the same value ACTION_1 maps to,
            // and ACTION_40 shares natant_view_button with ACTION_13.
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_40.value, "natant_view_button");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_41.value, "navigation_bar");
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_42.value, "navigation_bar");
            // As in the block above, these aliases pass through with their own value.
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_43.value, EventHelper.EventTypeAliases.ACTION_43.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_44.value, EventHelper.EventTypeAliases.ACTION_44.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_46.value, EventHelper.EventTypeAliases.ACTION_46.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_45.value, EventHelper.EventTypeAliases.ACTION_45.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_47.value, EventHelper.EventTypeAliases.ACTION_47.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_48.value, EventHelper.EventTypeAliases.ACTION_48.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_49.value, EventHelper.EventTypeAliases.ACTION_49.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_50.value, EventHelper.EventTypeAliases.ACTION_50.value);
            viewIdNames.put(EventHelper.EventTypeAliases.ACTION_51.value, EventHelper.EventTypeAliases.ACTION_51.value);

            // The share position type from EventTypes is also added as an identity entry, so it is
            // reported unchanged as well.
            viewIdNames.put(EventTypes.SHARE_POSITION.value, EventTypes.SHARE_POSITION.value);
        }

        @SerializedName("is_link")
        public int mIsLink;

        @SerializedName("is_silent")
        public int mIsSilent;

        @SerializedName("source_position")
        public String sourcePosition;

        @SerializedName("source_impr_id")
        public String sourceImprId;

        @SerializedName("fake_group_real_share")
        public Integer mFakeGroupRealShare;

    }

    /**
     * Detail-page report; mPosition and mDetailtype are strings that stay null when not assigned.
     */
    public static class GoDetailEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "go_detail";
        }

        @SerializedName("position")
        public String mPosition;

        @SerializedName("detail_type")
        public String mDetailtype;
    }

    /**
     * Group click report; mWithHotComment is set to zero explicitly, the same value an int field
     * would get by default.
     */
    public static class GroupClickEvent extends JsonAsyncEvent {

        @Override
        public String getEventName() {
            return "group_click";
        }

        @SerializedName("enter_method")
        public String enterMethod;

        @SerializedName("theme")
        public String mTheme;

        @SerializedName("with_hot_comment")
        public int mWithHotComment = 0;
    }

    /**
     * Video start report that adds playback details to the video event base; long and int fields
     * read zero until set, and isUrlExpire defaults to false.
     */
    public static class VideoPlayEvent extends EventHelper.VideoEventBase {

        @Override
        public String getEventName() {
            return "video_play";
        }

        @SerializedName("video_url")
        public String mVideoUrl;

        @SerializedName("duration_from_selection_to_play")
        public long durationFromSelectionToPlay;

        @SerializedName("preload_status")
        public String preloadStatus;

        @SerializedName("play_degraded")
        public int mPlayDegraded;

        @SerializedName("current_internet_speed")
        public long currentInternetSpeed;

        @SerializedName("bitrate_internet_speed")
        public long bitrateInternetSpeed;

        @SerializedName("bitrate_select_type")
        public int bitrateSelectType;

        @SerializedName("pre_leech_hit")
        public String mPreLeechHit;

        @SerializedName("is_from_feed_auto")
        public int isFromFeedAuto;

        /**
         * Flags such as is_include_new_link are ints, so any that are not set report as zero.
         */
        @SerializedName("is_include_new_link")
        public int isIncludeNewLink;
        @SerializedName("new_link_type")
        public String newLinkType;
        /**
         * The Java name differs from the key: isVideoChannelAutoPlay is written as is_auto_play.
         */
        @SerializedName("is_auto_play")
        public int isVideoChannelAutoPlay;

        @SerializedName("is_new_recorder")
        public int isNewRecorder;

        @SerializedName("current_time")
        public long currentTime;

        @SerializedName("with_voice")
        public int withVoice;

        /**
         * This is the only boolean field here, so Gson writes it as true or false rather than the
         * 1 or 0 used by the int flags.
         */
        @SerializedName("is_url_expire")
        public boolean isUrlExpire;

        @SerializedName("url_expire_time")
        public long urlExpireTime;

        @SerializedName("url_info_list_size")
        public long urlInfoListSize;
    }

    /**
     * Video end report built on the playback base; accurateDuration and mNetworkSpeed are boxed
     * Longs that can stay null, while the int flags default to zero.
     */
    public static class VideoOverEvent extends EventHelper.VideoPlaybackEventBase {

        @Override
        public String getEventName() {
            return "video_over";
        }

        @SerializedName("is_auto_play")
        public int isVideoChannelAutoPlay;

        @SerializedName("play_degraded")
        public int mPlayDegraded;

        @SerializedName("with_voice")
        public int withVoice;

        @SerializedName("is_from_feed_auto")
        public int isFromFeedAuto;

        @SerializedName("accurate_duration")
        public Long accurateDuration;
        @SerializedName("internet_speed")
        public Long mNetworkSpeed;
    }

    // Maps tab and page identifiers to the page names used in reports
    public static Map<String, String> pageNames = new HashMap<>();
    static {
        // Capitalized keys map to lowercase names; most are just the key in lowercase, but General
        // becomes home, Subscribe becomes follow and Me becomes mine.
        pageNames.put("General", "home");
        pageNames.put("Video", "video");
        pageNames.put("Subscribe", "follow");
        pageNames.put("Me", "mine");
        pageNames.put("Gif", "gif");
        pageNames.put("Local", "local");
        pageNames.put("Funny", "funny");
        pageNames.put("Stories", "stories");
        pageNames.put("Discovery", "discovery");

        // Lowercase keys map to themselves, so a name already in report form looks up to itself;
        // video and gif can be found both as Video and video, and as Gif and gif.
        pageNames.put("mine", "mine");
        pageNames.put("photo", "photo");
        pageNames.put("notification", "notification");
        pageNames.put("topic", "topic");
        pageNames.put("video", "video");
        pageNames.put("gif", "gif");

    }


}
