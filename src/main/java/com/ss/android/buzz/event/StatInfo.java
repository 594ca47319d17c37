/*
 * Holds twelve final string fields of page statistics, and the first constructor fills them all.
 * The second constructor fills only enterFrom, elementPos and tabName, then adds a result, an
 * error message and seven times. The request-named getters read the same fields under other names,
 * so getEventId and getEnterFrom return one value. The time getters read one array by fixed index
 * and return 0 when it is absent.
 */
package com.ss.android.buzz.event;

/**
 * The page statistics a search result page reports when it is drawn (PageExposureEvent).
 */
public class StatInfo {
    private final String gPageName;
    private final String gPageParams;
    private final String enterFrom;
    private final String previousPage;
    private final String ugcCommunityId;
    private final String elementType;
    private final String elementPos;
    private final String elementSubitemPos;
    private final String topicId;
    private final String tabName;
    private final String keyword;
    private final String elementId;
    /**
     * Set only by the request constructor, so after the page constructor both getType and getLabel
     * return null.
     */
    private String result;
    private String errorMessage;
    /**
     * Stays null after the page constructor, and timing() turns that into 0 for every time getter.
     */
    private long[] timings;

    public StatInfo(String gPageName, String gPageParams, String enterFrom, String previousPage,
                    String ugcCommunityId, String elementType, String elementPos,
                    String elementSubitemPos, String topicId, String tabName, String keyword,
                    String elementId) {
        this.gPageName = gPageName;
        this.gPageParams = gPageParams;
        this.enterFrom = enterFrom;
        this.previousPage = previousPage;
        this.ugcCommunityId = ugcCommunityId;
        this.elementType = elementType;
        this.elementPos = elementPos;
        this.elementSubitemPos = elementSubitemPos;
        this.topicId = topicId;
        this.tabName = tabName;
        this.keyword = keyword;
        this.elementId = elementId;
    }

    /**
     * A request's timing (RequestEventBuilder): where it came from, its offset and tab, its result
     * and error, then the dns, tcp, ttfb, duration, executeCall, executeWait and request times.
     */
    public StatInfo(String from, String offset, String tabName, String result, String errorMessage,
                    long dns, long tcp, long ttfb, long duration, long executeCall, long executeWait,
                    long requestTime) {
        // Delegates so the page fields stay final. from becomes enterFrom, offset becomes
        // elementPos and tabName stays tabName, while the other nine page fields are null.
        this(null, null, from, null, null, null, offset, null, null, tabName, null, null);
        this.result = result;
        this.errorMessage = errorMessage;
        // The order here fixes the getters: index 0 is dns and index 6 is requestTime, so
        // getTimeFirst returns dns and getTimeSeventh returns requestTime. Reordering would change
        // what each getter returns.
        this.timings = new long[]{dns, tcp, ttfb, duration, executeCall, executeWait, requestTime};
    }

    public String getGPageName() {
        return gPageName;
    }

    public String getGPageParams() {
        return gPageParams;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getPreviousPage() {
        return previousPage;
    }

    public String getUgcCommunityId() {
        return ugcCommunityId;
    }

    public String getElementType() {
        return elementType;
    }

    public String getElementPos() {
        return elementPos;
    }

    public String getElementSubitemPos() {
        return elementSubitemPos;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getElementId() {
        return elementId;
    }
    /*
     * A request's timing under the names the search tabs read it by: where it came from, its
     * offset, tab, result and error, then its seven times.
     */
    public String getEventId() {
        // For a request StatInfo, getEventId returns its from, getPosition its offset and
        // getCategory its tab name, since those are the fields the delegation filled.
        return enterFrom;
    }

    public String getPosition() {
        return elementPos;
    }

    public String getCategory() {
        return tabName;
    }

    public String getType() {
        return result;
    }

    public String getLabel() {
        return errorMessage;
    }

    /**
     * With the request array, valid indexes are 0 to 6. With a null array any index gives 0, so
     * for example getTimeThird on a page StatInfo returns 0.
     */
    private long timing(int index) {
        return timings == null ? 0L : timings[index];
    }

    public long getTimeFirst() {
        return timing(0);
    }

    public long getTimeSecond() {
        return timing(1);
    }

    public long getTimeThird() {
        return timing(2);
    }

    public long getTimeFourth() {
        return timing(3);
    }

    public long getTimeFifth() {
        return timing(4);
    }

    public long getTimeSixth() {
        return timing(5);
    }

    public long getTimeSeventh() {
        return timing(6);
    }
}
