/*
 * Holds the feed, article, comment, points and history endpoints, each a static final built once
 * at class load from the API base URL and the app id AID. Both come from UrlConstants, which, as
 * the superclass, is initialized first. HOST_SUFFIX is derived by parsing that base with
 * java.net.URI. A base URL that URI.create rejects throws IllegalArgumentException and fails this
 * class's initialization. ARTICLE_FULL_PATH is set in the static block after all field
 * initializers.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

public class FeedUrls extends BaseUrls {
    public static final int[] ID_SET_1 = {17, 14, 18, 20};
    public static final int[] ID_SET_2 = {15, 14, 18, 20};
    public static final int[] ID_SET_3 = {14, 13, 15, 16};
    public static final int[] ID_SET_4 = {13, 12, 14, 15};
    /**
     * The API host's domain from its first dot (".service-one.example"), or the whole host after
     * a dot when it has none; the edit history is served on "i" and this domain.
     */
    public static final String HOST_SUFFIX = hostSuffix(java.net.URI.create(I16TB_BASE_URL).getHost());
    /**
     * The segment after "/api/" of the API paths.
     */
    public static final String API_VERSION = String.valueOf(AID);
    public static final String ACCOUNT_STATUS_URL = buildApiUrl("/api/" + AID + "/tpoints/account/get_status");
    public static final String ACCOUNT_UNBIND_URL = buildApiUrl("/api/" + AID + "/tpoints/account/unbind");
    /**
     * This field and ARTICLE_CATEGORY_URL build the same path, so both hold an identical URL.
     */
    public static final String ARTICLE_CATEGORY_LIST_URL = buildApiUrl("/api/" + AID + "/service/article_category");
    public static final String ARTICLE_CATEGORY_URL = buildApiUrl("/api/" + AID + "/service/article_category");
    /**
     * A bare path with no host, unlike the *_URL fields; the caller supplies the host.
     */
    public static final String ARTICLE_CONTENT_PATH = "/api/" + AID + "/article/content/1/";
    public static final String ARTICLE_FULL_PATH;
    public static final String ARTICLE_INFO_URL = buildApiUrl("/api/" + AID + "/article/info");
    public static final String BALANCE_URL = buildApiUrl("/api/" + AID + "/tpoints/balance");
    public static final String CASH_OUT_URL = buildApiUrl("/api/" + AID + "/tpoints/cash_out");
    public static final String CHECK_INVITE_URL = buildApiUrl("/api/" + AID + "/tpoints/check_invite");
    public static final String DELETE_COMMENT_URL = buildApiUrl("/api/" + AID + "/comment/delete_comment");
    /**
     * This path carries no app id segment, unlike the other endpoints here.
     */
    public static final String DEVICE_INFO_URL = buildApiUrl("/rc/device_info/v1/collection/");
    public static final String DO_TASK_URL = buildApiUrl("/api/" + AID + "/tpoints/do_task");
    public static final String FAVORITES_URL = buildApiUrl("/api/" + AID + "/favorites");
    public static final String FORUM_HOME_HEAD_URL = buildApiUrl("/api/" + AID + "/forum/home/head");
    public static final String GET_ONE_POST_URL = buildApiUrl("/api/" + AID + "/stream/get_one_post");
    // A sent post's cards for the feed it goes to (group_id, item_id, insert_category).
    public static final String UGC_INSERT_URL = buildApiUrl("/api/" + AID + "/ugc/insert");
    public static final String HISTORY_DELETE_URL = buildApiUrl("/api/" + AID + "/history/delete");
    public static final String HISTORY_URL = buildApiUrl("/api/" + AID + "/history");
    public static final String LIKED_URL = buildApiUrl("/api/" + AID + "/liked");
    public static final String MY_POSTS_URL = buildApiUrl("/api/" + AID + "/stream/my_posts");
    public static final String RED_POINT_URL = buildApiUrl("/api/" + AID + "/service/red_point");
    public static final String REFRESH_TIP_URL = buildApiUrl("/api/" + AID + "/stream/refresh_tip");
    public static final String SHARE_PAGE_DATA_URL = buildApiUrl("/api/" + AID + "/tpoints/share_page_data");
    public static final String SHORT_VIDEO_URL = buildApiUrl("/api/" + AID + "/stream/short_video");
    public static final String STREAM_URL = buildApiUrl("/api/" + AID + "/stream");
    public static final String SYNC_REQUEST_URL = buildApiUrl("/api/" + AID + "/action/sync");

    static {
        // Static initializers run in text order, so this runs after every field initializer above.
        // For example, AID 1233 gives "/api/1233/article/full/1/".
        StringBuilder sb = new StringBuilder();
        sb.append("/api/");
        sb.append(AID);
        sb.append("/article/full/1/");
        ARTICLE_FULL_PATH = sb.toString();
    }

    /**
     * Keeps the host from its first dot on. For example, "i16-tb.service-one.example" has its
     * first dot at index 6, giving ".service-one.example", and "localhost" has none, giving
     * ".localhost". A null host, which URI.getHost returns when the authority cannot be parsed as
     * a host, gives ".".
     */
    private static String hostSuffix(String host) {
        if (host == null) {
            return ".";
        }
        int dot = host.indexOf('.');
        return dot < 0 ? "." + host : host.substring(dot);
    }
}
