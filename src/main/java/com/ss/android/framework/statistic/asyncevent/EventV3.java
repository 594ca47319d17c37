package com.ss.android.framework.statistic.asyncevent;

import com.ss.android.detailaction.DetailActionParams;

/**
 * Positions the v3 events of the article detail page report. Each value is the name in lower case.
 */
public class EventV3 {
    public static class SharePositionV1 {
        public static final DetailActionParams DETAIL_PAGE_MORE = new DetailActionParams("detail_page_more");
        public static final DetailActionParams DETAIL_PAGE_MORE_SELF = new DetailActionParams("detail_page_more_self");
        public static final DetailActionParams DETAIL_PAGE_NATANT_BUTTON = new DetailActionParams("detail_page_natant_button");
        public static final DetailActionParams DETAIL_PAGE_TITLEBAR = new DetailActionParams("detail_page_titlebar");
    }
}
