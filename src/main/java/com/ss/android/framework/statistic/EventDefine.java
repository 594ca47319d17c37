package com.ss.android.framework.statistic;

import com.ss.android.detailaction.DetailActionParams;

/**
 * Values of event params that several pages report the same way.
 */
public class EventDefine {

    /**
     * "with_tips" of the tab events: whether the tab showed its red dot.
     */
    public static class TabBadge {
        public static final int WITH_RED_DOT = 1;
        public static final int WITH_OUT_RED_DOT = 0;
    }

    /**
     * The positions of EventTypes under EventDefine's name.
     */
    public static class EventTypes extends com.ss.android.framework.statistic.EventTypes {
    }

    /**
     * Where a share was started from. A position that is also an EventTypes one is the same
     * object. Each value is the name in lower case.
     */
    public static class SharePositionV1 {
        public static final DetailActionParams BUZZ_CARD_MORE = EventTypes.BUZZ_CARD_MORE;
        public static final DetailActionParams BUZZ_CARD_TOOL_BAR = EventTypes.BUZZ_CARD_TOOL_BAR;
        public static final DetailActionParams BUZZ_PHOTO_VIEWER = new DetailActionParams("buzz_photo_viewer");
        public static final DetailActionParams BUZZ_PHOTO_VIEWER_MORE = new DetailActionParams("buzz_photo_viewer_more");
        public static final DetailActionParams BUZZ_PHOTO_VIEWER_MORE_SELF = new DetailActionParams("buzz_photo_viewer_more_self");
        public static final DetailActionParams BUZZ_VIDEO_FULLSCREEN = new DetailActionParams("buzz_video_fullscreen");
        public static final DetailActionParams HOT_TOPIC_DETAIL_PAGE = new DetailActionParams("hot_topic_detail_page");
    }

    /**
     * Share positions of the topic, challenge and match pages.
     */
    public static class SharePosition {
        public static final DetailActionParams BUZZ_PHOTO_VIEWER_MORE_SELF = SharePositionV1.BUZZ_PHOTO_VIEWER_MORE_SELF;
        public static final DetailActionParams BUZZ_UGC_CHALLENGE_SHARE = new DetailActionParams("buzz_ugc_challenge_share");
        public static final DetailActionParams FOOTBALL_SHARE_MATCH_PAGE = new DetailActionParams("football_share_match_page");
        public static final DetailActionParams NORMAL_TOPIC_DETAIL_PAGE = new DetailActionParams("normal_topic_detail_page");
    }
}
