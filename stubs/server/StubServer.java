/*
 * Stands in for the app's API server (the i16-tb host of UrlConstants.buildApiUrl) on the start
 * path: the app settings (SettingsUrls.SETTINGS_URL, read by SettingsProvider), the home category
 * list (FeedUrls.ARTICLE_CATEGORY_URL, read by CategoryManager) and the feed stream
 * (FeedUrls.STREAM_URL, read as JigsawStreamModel = BaseResp<StreamResponse>; for a topic's tab, whose
 * category_parameter is a topic's id, the category's items whose "super_group" is that topic; for a
 * profile's tab, whose category_parameter is a user in "profiles", the items whose "user_id" is his). Every answer is
 * built from the JSON data file given at start; JDK only, so it runs with plain `java`.
 *
 * Usage: java -cp target/classes server.StubServer <port> <data.json>
 * Data file: {"settings": {"app": {...}, "default": {...}, "user_id": "...", "user_is_login": 0},
 *             "categories": [{"category": "0", "name": "..."}...],
 *             "tabs": {"<second tab key>": [categories...]}, "page_size": 10,
 *             "feed": {"<category>": [items...]}, "stream_failures": {"<category>": [module_offset...]},
 *             "profiles": {"<user_id>": {"user_id": ..., "name": "...", ...}},
 *             "icon_widgets": [{"icon_id": 1, "icon_type": "...", "icon_text": "..."}...],
 *             "notifications": [{"msg_id": 1, "type": 41, "create_time": ..., "content": "...", "user": {...}}...],
 *             "media_settings": {"network_speed_config": {...}, "preload_config": {...}...},
 *             "banners": {"<type>": [{"url": "...", "image": {...}}...]},
 *             "topic_groups": [{"name": "...", "topics": [{"id": ..., "name": "..."}...]}...],
 *             "user_groups": [{"name": "...", "users": [{"user_id": ..., "name": "..."}...]}...]}
 * With "user_is_login": 1 the settings answer sets the session cookie of that "user_id"
 * (sessionid=<user_id>), as the server does for the device's signed-in user.
 * It also serves a user's profile (ProfileRepository.PROFILE_PATH, read as BaseResp<BuzzProfile>)
 * and the own profile's header icons (ProfileRepository.ICON_WIDGET_PATH), the media settings
 * (/get/media_settings, read by MediaConfigServiceImpl) from "media_settings", and answers a block or
 * unblock of a user (BlockRepositoryImpl, /block/block and /block/cancel) with success, keeping
 * the file's "blocked" users up to date for the block list (/block/get_list, paged by last_id), and a
 * follow or unfollow of a user (AppDelegate.subscribe, /user/follow with user_id and action
 * "follow"/"unfollow"), keeping who is followed in memory and answering is_following.
 * A save of the own profile (/user/profile/modify by user_id: name, description, location,
 * birthday, gender, avatar_uri, background_uri) changes that user's entry in "profiles" for every
 * later answer; a name of 1 to 25 characters, a description of at most 100 and uploaded pictures
 * (then served at /files/<uri>) are taken, any other field is refused with error_code 5 and its
 * reason.
 * A poll vote (MediaCoverPollPresenter/TextPollCoverPresenter, /vote/do) is counted in the feed
 * item's "vote_info".
 * The banners of a banner slot (BuzzItemProviderImpl, /community/banner by "type") come from the
 * file's "banners".
 * The super-group picker (TopicSearchApi, sug_search_from "post_super_topic") gets the file's
 * "super_topic_tabs" (/topic/tab_list), the "super_topics" of a tab (/search/topic/stream by
 * tab_key) and those of every tab whose name holds a keyword (/sug_word/search).
 * The publish page's topic picker (TopicSearchApi) gets the file's "topic_groups"
 * (/search/topic/stream, without the topics the post already names) and the topics whose name holds
 * a keyword (/sug_word/search); its user picker (UserSearchRepository) the file's "user_groups"
 * (/search/user/stream) and the users whose name holds a keyword (/sug_word/search, search_tab
 * "user"). The main search (SearchRemoteDataSourceImpl) gets the file's "hot_words" (/hot_word/trend,
 * {"trends": [...], "real_time_rise_trends": [...]}) and "guess_words" (/guess/search, {"title",
 * "queries": [...]}) as they are, and for a keyword (/sug_word/search, search_tab "general") the
 * file's "search_words" that hold it, then the users and topics that hold it; its results
 * (/general/search_v2, paged by offset and count) are those topics and users (the all tab: the
 * feed's posts whose title holds it first; the latest, photo and video tabs those posts alone, with
 * pictures, of the video tab's categories), with the file's
 * "search_tabs" ([{"type": "1", "title": ...}...]) when need_search_tab_list is 1; the all tab's
 * Aladdin results (type 3) first, from the file's "search_aladdin" ([{"aladdin_id", "forum_info",
 * "related_user": {"text", "user_infos"}, "related_video": {"text", "jump_link", "items"}}...]) whose
 * topic's name holds the keyword.
 * The notification tab's list (loader NotificationRepository, /notification/list, paged by
 * max_cursor) comes from the file's "notifications", newest first; a sub page's list_id keeps its list's.
 * A notification's users page (NotificationInteractRepository, /notification/info, paged by
 * max_cursor) comes from the file's "notification_users": {"<msg_id>": [{"msg_id", "create_time",
 * "user": {...}}...]}, newest first.
 * A text, picture, video or poll post (quicksend UgcPublisher, /ugc/post_images, /ugc/post_video
 * and /ugc/post_vote; a repost, /ugc/repost, with the reposted post as its root_item) is kept in memory: it goes to the top of the popular stream (category "0")
 * as a cell_type 1 item, with the uploaded pictures or video it names as "media", and the answer
 * holds its new group_id. A post's files come first (/ugc/upload_image and /ugc/upload_video, the
 * file as the body; or the SlowBoat uploader's three steps on the host root, with an authorization
 * from /article/pgc/get_auth: /upload/v1/apply, /upload/v1/store/<upload_id> with the bytes,
 * /upload/v1/commit): each is kept in memory and the answer holds its uri (a picture also its
 * width and height, read from the file; a video its video_id); a post naming a file that was not
 * uploaded is refused; a post titled as a key of the file's "busy_posts": {"<title>": n} is refused
 * (503) on its first n tries.
 * LuckyCat, the reward tasks' SDK (LuckyCatManager.getApiUrl(): /api/<aid>/luckycat/v1/), answers
 * {"err_no": 0, "err_tips": "success", "data": ...} from the file's "luckycat": {"settings": {"<key>":
 * {"value": "..."}}, "rewards": {"<task id>": {"amount": 10, "toast": "...", "toast_unit": "..."}},
 * "popup": {...}, "mentor_notify": {...}}: its settings, a done task's reward (task/done/<task id>;
 * a task is rewarded once, a repeat answers 8006009; page-stay tasks once per report_time), the
 * server time, pop-ups and invite code uploads. The reward update popup (UpdateDialogManager,
 * /luckycat/babe/v1/get_upgrade_popup on the host's root) gets "luckycat": {"upgrade_popup":
 * {"has_clicked_old_babe_popup", "has_done_upgrade_task", "amount", "withdraw_url"}}, its withdraw
 * (task/done/upgrade) that "withdraw_url", after which the task counts as done.
 * /ugc/preview_url (target_url): a link typed into a comment; one the file's "link_previews" lists is valid, with its title.
 * A post's comments (CommentRepository, /comment/comments by group_id, paged by offset and count)
 * come from the file's "comments": {"<group id>": [comments, newest first]}; a comment posted on
 * /comment/post_comment (group_id, item_id, text or a GIF's gif_id and image_url, reply_to_comment_id) is kept in memory at the top
 * of its post's comments, by the user of the request's session cookie (name and avatar from
 * "profiles"), and the answer holds it with its new id.
 * A comment's replies (CommentRepository.loadReplies, /comment/replies by comment_id and group_id,
 * paged by offset and count, oldest first) are the post's comments whose reply_to_comment_id or
 * root_comment_id is that comment, with that comment itself when the post has it.
 * A user's followings and followers (BuzzSubscribeListFragment, /user/subscribe_list by user_id,
 * type "following" or "follower", paged by offset and count) come from the file's "followings" and
 * "followers": {"<user id>": [users]}.
 * The users who liked a post (LikeListFragment, /user/like_list by item_id) come from the file's
 * "likes": {"<item id>": [users]}.
 * A post's reposts (BuzzRepostCommentFragment, /repost/list by group_id, paged by offset and
 * count) come from the file's "reposts": {"<group id>": [reposts, newest first]}.
 * The GIF comment picker's tabs and search hint (GifRepository, /comment/gif/tabs), a tab's GIFs
 * (/comment/gif/list by tab, paged by offset) and the GIFs whose query holds a text
 * (/comment/gif/search by query, paged by offset) come from the file's "gif_comments":
 * {"tabs": [{"key", "title"}], "hint", "gifs": {"<tab key>": [gifs]}}.
 * The users who liked a comment (BuzzLikeListDialog, /comment/digg_list by comment_id, paged by
 * digg_offset and digg_count) come from the file's "comment_likes": {"<comment id>": [users]}.
 * A short link (/short_url/create, long_url) is /s/<code> on this server, which redirects to the
 * long url.
 * The stored detail actions (BatchActionService, /action/batch, {"actions": [...]}) are kept in
 * memory (batchActions()); a favourite (4/5) or pin (37/38) of a feed item sets its user_repin or
 * pin_status, and the answer holds how many actions were taken.
 * The music store (UgcServiceManager, /ugc/music/...) reads the file's "music": {"tracks": [{"id":
 * ..., "title": "...", "image_url": "..."}...], "songs": {"<list id>": [songs...]}}: /feed answers
 * the tracks, /song_list a page (offset, count) of a list's songs by id (0: the list offered to a
 * post; song_list_type "favorites": the starred songs), /favorite stars or unstars a song (song_id,
 * action "add" or "remove"), kept in memory.
 * The long-article page's article content (/article/content/1/<group>/<item>/<type>) is the "content"
 * of the feed item with that group id (or id), and its info (/article/info by group_id) the item
 * itself.
 * The local push pull (LocalPullTask, /push/local_pull) answers the file's "push_messages" ({"id",
 * "title", "text", "open_url", "create_time"}) created after the request's last_pull_time.
 * The push settings page (SettingsRepository) reads the file's "notification_sections": [{"name":
 * "...", "settings": [{"key": 5, "name": "...", "status": 1}...]}...] on
 * /settings_notification/profile; /settings_notification/modify ({"settings": [{"type": 5,
 * "status": 4}]}) sets the status of the settings of those keys, kept for later answers.
 * A Lynx card's template (LynxTemplateService, /lynx/<package>/<card>/template.js, not under /api)
 * is the file's "lynx_templates": {"<package>/<card>": {"title", "list", "item"}}, as JSON text;
 * a card the file lacks answers 404.
 * A web cell's template, data and page (WebCellViewModel, the cell's web view; /webcell/<id>/
 * {template,data,page}, not under /api) are the file's "web_cells": {"<id>": {"template_html",
 * "template_md5", "data"}}: the template with its page's url as base_url, the data as JSON text,
 * the page as its html; a cell the file lacks answers 404.
 * The push server's /service/1/update_token/ ({"token", "push_type", "trigger"}) keeps the
 * device's token in memory (deviceTokens()).
 * The log server's /service/2/app_log/ (host root; AppLog's flushed records, {"events": [...]})
 * keeps them in memory (appLogEvents()) and prints each one's tag; /service/2/log_settings/ answers the
 * file's "log_settings".
 * A sign-in's answer (the file's signed-in user on /service/settings, a passport login) carries a
 * new session token in the X-Token header beside the session cookie; lastRequest(endpoint) holds
 * an endpoint's last parameters and the X-Token the request sent back.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    /** /api/<aid or api version>/<endpoint>; the app builds the segment from GlobalState.aid. */
    private static final String BABE = "/luckycat/babe/v1/";
    /** The older version's news API (id.co.quavinia.core.api.NewsApi), answered from "kilat". */
    private static final String KILAT = "/kilat/";
    private static final Pattern API_PATH = Pattern.compile("^/api/[^/]+(/.*)$");
    /** Where the uploaded files are served, by their uri. */
    private static final String FILES = "/files/";
    // The file's pictures ("images": name -> colour); answers name "stub://images/<name>" urls.
    private static final String IMAGES = "/images/";
    /** Where the Lynx cards' templates are served: /lynx/<package>/<card>/template.js. */
    private static final String LYNX = "/lynx/";
    /** Where the plugin packages that the user downloads are served: /appbrand/<name>. */
    private static final String APPBRAND = "/appbrand/";
    /** Where the web cells' templates, data and pages are served: /webcell/<id>/<part>. */
    private static final String WEB_CELL = "/webcell/";
    static final String TOKEN = "X-Token";

    private final Map<String, Object> data;
    private final List<String> registeredTokens = new ArrayList<>();
    /** The characters of the last captcha picture the passport asked for ("": none). */
    private volatile String lastCaptcha = "";
    /** The read counts posted on /kilat/read_count so far, in order. */
    public final List<Map<String, String>> readCounts = new ArrayList<>();

    /** The comments posted on /kilat/comment so far, after those of "kilat"."comments". */
    private final List<Map<String, Object>> kilatComments = new ArrayList<>();
    private final HttpServer http;
    private final AtomicLong sessionIds = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong postIds = new AtomicLong(System.currentTimeMillis());
    private final Map<String, List<Map<String, Object>>> postedTalks = new java.util.concurrent.ConcurrentHashMap<>();
    private final Set<String> following = ConcurrentHashMap.newKeySet();
    // The "stream_failures" pages ("<category>": [module_offset...]) that have answered 500 once, by session.
    private final Set<String> failedPages = ConcurrentHashMap.newKeySet();
    private final AtomicLong uploadIds = new AtomicLong();
    private final AtomicLong sugIds = new AtomicLong();
    /** The upload authorizations handed out, and the uploader's open uploads by upload_id. */
    private final Set<String> uploadAuths = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Object>> openUploads = new ConcurrentHashMap<>();
    private static final String UPLOAD_HOST = "/upload/v1/";
    /** The files uploaded for posts, by the uri their upload answered. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** How often each title of the file's "busy_posts" was posted (its first tries are refused). */
    private final Map<String, Integer> postTries = new ConcurrentHashMap<>();
    private final Set<String> rewardedTasks = ConcurrentHashMap.newKeySet();
    private final Set<String> inviteCodes = ConcurrentHashMap.newKeySet();
    private final List<Map<String, Object>> batchActions = new ArrayList<>();
    /** The short links made on /short_url/create, by code: the long urls they lead to. */
    private final Map<String, String> shortUrls = new LinkedHashMap<>();
    /** The ids of the songs starred in the music store, and the impression counter of its pages. */
    private final Set<String> favoriteSongs = ConcurrentHashMap.newKeySet();
    private final AtomicLong musicImpressions = new AtomicLong();
    /** The device tokens the app sent to the push server, oldest first. */
    private final List<Map<String, Object>> deviceTokens = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The app log's records (AppLog) posted on /service/2/app_log/, oldest first. */
    private final List<Map<String, Object>> appLogEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final String APP_LOG = "/service/2/app_log/";
    private static final String LOG_SETTINGS = "/service/2/log_settings/";
    /** The video cloud's play info (VideoUrlFetcher, host root): an ad video's url by its id. */
    private static final String VIDEO_PLAY_INFO = "/video/openapi/v1/";
    /** Each endpoint's last request: its parameters, and its session token header as TOKEN. */
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    /** The feedback messages the user posted, oldest first. */
    private final List<Map<String, Object>> feedbackMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The comments posted so far, newest first, by group id. */
    private final Map<String, List<Object>> postedComments = new ConcurrentHashMap<>();

    public StubServer(int port, Map<String, Object> data) throws IOException {
        this.data = data;
        this.http = HttpServer.create(new InetSocketAddress(port), 0);
        this.http.createContext("/", this::handle);
    }

    public static StubServer fromFile(int port, Path file) throws IOException {
        Object root = Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        if (!(root instanceof Map)) {
            throw new IOException(file + ": the data file must hold a JSON object");
        }
        return new StubServer(port, asMap(root));
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The detail actions received on /action/batch so far, in order. */
    public List<Map<String, Object>> batchActions() {
        synchronized (batchActions) {
            return new ArrayList<>(batchActions);
        }
    }

    /** The sign-ins on /kilat/login so far (each session token is told apart by it). */
    private final java.util.concurrent.atomic.AtomicInteger kilatLogins = new java.util.concurrent.atomic.AtomicInteger();
    /** The votes cast on /kilat/vote so far, by "pollId_optionId". */
    private final Map<String, Long> kilatVotes = new LinkedHashMap<>();
    /** The "deviceId/contentId" pairs reported read on /kilat/read_status. */
    private final Set<String> kilatReads = new java.util.LinkedHashSet<>();
    /** The push tokens registered on /kilat/register_token so far, in order. */
    public List<String> registeredTokens() {
        synchronized (registeredTokens) {
            return new ArrayList<>(registeredTokens);
        }
    }

    /** Whether the user is followed, after the follow requests received so far. */
    public boolean isFollowing(String userId) {
        return following.contains(userId);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java -cp target/classes server.StubServer <port> <data.json>");
            System.exit(2);
        }
        StubServer server = fromFile(Integer.parseInt(args[0]), Path.of(args[1]));
        server.start();
        System.out.println("stub server on http://localhost:" + server.port() + "/ serving " + args[1]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Matcher m = API_PATH.matcher(exchange.getRequestURI().getPath());
            // The passport also answers at the host root.
            String endpoint = m.matches() ? m.group(1) : exchange.getRequestURI().getPath().startsWith("/passport/") ? exchange.getRequestURI().getPath() : "";
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()); // each call, to the server's log
            // The session the app's interceptors send (cookie, token header), under its call.
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String sessionToken = exchange.getRequestHeaders().getFirst(TOKEN);
            if (cookie != null || sessionToken != null) {
                System.out.println("  session cookie=" + cookie + " " + TOKEN + "=" + sessionToken);
            }
            // The app's request interceptor sends its bodies gzipped (Content-Encoding: gzip).
            byte[] body = readBytes("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new java.util.zip.GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
            if (exchange.getRequestURI().getPath().startsWith("/s/")) {
                // A short link made on /short_url/create leads to its long url.
                String target;
                synchronized (shortUrls) {
                    target = shortUrls.get(exchange.getRequestURI().getPath().substring(3));
                }
                if (target != null) {
                    exchange.getResponseHeaders().set("Location", target);
                }
                exchange.sendResponseHeaders(target == null ? 404 : 302, -1);
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(IMAGES)) {
                // A picture of the file's "images" by name: a 64x64 PNG in its colour; else 404.
                Object colour = asMap(data.get("images")).get(exchange.getRequestURI().getPath().substring(IMAGES.length()));
                byte[] png = colour == null ? null : solidPng(String.valueOf(colour));
                if (png != null) {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                }
                exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
                if (png != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                }
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(FILES)) {
                // An uploaded file, by its uri (a profile's avatar or cover url points here); else the file's "files" (name: Base64).
                String name = exchange.getRequestURI().getPath().substring(FILES.length());
                Object listed = asMap(data.get("files")).get(name);
                byte[] file = uploads.containsKey(name) || listed == null ? uploads.get(name) : java.util.Base64.getDecoder().decode(String.valueOf(listed));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(UPLOAD_HOST)) {
                uploadHost(exchange, exchange.getRequestURI().getPath().substring(UPLOAD_HOST.length()), body);
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(WEB_CELL)) {
                webCell(exchange, exchange.getRequestURI().getPath().substring(WEB_CELL.length()));
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(LYNX)) {
                // A Lynx card's template (LynxTemplateService), by "<package>/<card>" of the
                // file's "lynx_templates", as its text.
                String card = exchange.getRequestURI().getPath().substring(LYNX.length()).replaceFirst("/template\\.js$", "");
                Object template = asMap(data.get("lynx_templates")).get(card);
                byte[] bytes = template == null ? null : Json.write(template).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                if (bytes != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(APPBRAND)) {
                // A plugin package (ManualDynamicInstaller), by name of the file's "appbrand_plugins",
                // its text as the package's bytes.
                Object pkg = asMap(data.get("appbrand_plugins")).get(exchange.getRequestURI().getPath().substring(APPBRAND.length()));
                byte[] bytes = pkg == null ? null : String.valueOf(pkg).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                if (bytes != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
                return;
            }
            if (exchange.getRequestURI().getPath().equals(APP_LOG)) {
                // The log server (AppLog.flush, host root): {"events": [...]}, kept in order.
                for (Object event : asList(asMap(Json.parse(new String(body, StandardCharsets.UTF_8))).get("events"))) {
                    appLogEvents.add(asMap(event));
                    System.out.println("  app_log " + asMap(event).get("tag"));
                }
                send(exchange, 200, success(new LinkedHashMap<>()));
                return;
            }
            if (exchange.getRequestURI().getPath().equals(LOG_SETTINGS)) {
                // The app log's settings (AppLog's start, host root): the file's "log_settings".
                send(exchange, 200, asMap(data.get("log_settings")));
                return;
            }
            boolean upload = endpoint.equals("/ugc/upload_image") || endpoint.equals("/ugc/upload_video")
                    || endpoint.equals("/feedback/upload_image");
            // An upload's body is the file itself; any other body holds parameters.
            Map<String, String> params = requestParams(exchange, upload ? "" : new String(body, StandardCharsets.UTF_8).trim());
            Map<String, String> seen = new LinkedHashMap<>(params);
            String token = exchange.getRequestHeaders().getFirst(TOKEN);
            if (token != null) {
                seen.put(TOKEN, token);
            }
            if (exchange.getRequestHeaders().getFirst("Content-Encoding") != null) {
                seen.put("Content-Encoding", exchange.getRequestHeaders().getFirst("Content-Encoding"));
            }
            lastRequests.put(endpoint, seen);
            if (exchange.getRequestURI().getPath().equals(VIDEO_PLAY_INFO)) {
                // An ad video's play url by video_id, from the file's "ad_videos" ({"<id>": "<url>"}),
                // for a request signed (Authorization) with the ad's video signature; else 404.
                Object url = asMap(data.get("ad_videos")).get(params.getOrDefault("video_id", ""));
                if (url == null || exchange.getRequestHeaders().getFirst("Authorization") == null) {
                    send(exchange, 404, error("no such video: " + params.get("video_id")));
                } else {
                    Map<String, Object> video = new LinkedHashMap<>();
                    video.put("main_url", url);
                    send(exchange, 200, Map.of("data", Map.of("video_list", Map.of("video_1", video))));
                }
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(BABE)) {
                babe(exchange, exchange.getRequestURI().getPath().substring(BABE.length()));
                return;
            }
            if (exchange.getRequestURI().getPath().startsWith(KILAT)) {
                kilat(exchange, exchange.getRequestURI().getPath().substring(KILAT.length()), params);
                return;
            }
            if (endpoint.startsWith("/passport/")) {
                passport(exchange, endpoint, params);
                return;
            }
            if (endpoint.startsWith("/luckycat/")) {
                luckyCat(exchange, endpoint.replaceFirst("^/luckycat/[^/]+/", ""), params);
                return;
            }
            if (endpoint.startsWith("/article/content/")) {
                // ArticleContentRepository: /article/content/1/<group>/<item>/<aggr type>, the
                // article's content (its feed item's "content").
                String[] parts = endpoint.split("/");
                Map<String, Object> article = parts.length > 4 ? feedItem(parts[4]) : null;
                if (article == null) {
                    send(exchange, 404, error("no such article: " + endpoint));
                } else {
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("group_id", article.get("group_id"));
                    content.put("item_id", article.get("item_id"));
                    content.put("content", article.getOrDefault("content", ""));
                    send(exchange, 200, success(content));
                }
                return;
            }
            if (endpoint.equals("/ad/splash")) {
                // The splash-ad SDK (SplashManagerImpl): the file's "splash_ads", none when it lists
                // none; each ad's data: picture is served at /ad/splash/image?id=<id>.
                List<Object> ads = new ArrayList<>();
                for (Object o : asList(data.getOrDefault("splash_ads", new ArrayList<>()))) {
                    Map<String, Object> ad = new LinkedHashMap<>(asMap(o));
                    ad.put("image_url", "http://" + exchange.getRequestHeaders().getFirst("Host")
                            + exchange.getRequestURI().getPath() + "/image?id=" + ad.get("id"));
                    ad.remove("image");
                    ads.add(ad);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("splash_list", ads);
                send(exchange, 200, success(out));
                return;
            }
            if (endpoint.equals("/ad/splash/image")) {
                byte[] image = null;
                for (Object o : asList(data.getOrDefault("splash_ads", new ArrayList<>()))) {
                    Object uri = asMap(o).get("image");
                    if (String.valueOf(asMap(o).get("id")).equals(params.get("id")) && uri != null) {
                        image = java.util.Base64.getDecoder().decode(String.valueOf(uri).replaceFirst("^data:[^,]*,", ""));
                    }
                }
                exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
                if (image != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(image);
                    }
                }
                return;
            }
            switch (endpoint) {
                case "/article/info":
                    // ArticleInfoRepository: the article's counts, author and state, as its feed
                    // item holds them (a page opened without the feed reads it as the article).
                    Map<String, Object> info = feedItem(params.getOrDefault("group_id", ""));
                    if (info == null) {
                        send(exchange, 404, error("no such article: " + params.get("group_id")));
                    } else {
                        send(exchange, 200, success(info));
                    }
                    break;
                case "/ugc/preview_url": {
                    // PreviewUrlFetcher: a link typed into a comment; one the file lists
                    // (link_previews, by url) is valid, with its title.
                    Map<String, Object> preview = asMap(asMap(data.get("link_previews")).get(params.getOrDefault("target_url", "")));
                    Map<String, Object> answer = new LinkedHashMap<>(preview);
                    answer.put("is_valid", !preview.isEmpty());
                    send(exchange, 200, success(answer));
                    break;
                }
                case "/ugc/insert":
                    // UploadCardSender: a sent post's card for its feed (insert_category), the same way.
                case "/stream/get_one_post":
                    // BuzzArticleRepository: the post detail page's post, as its feed item holds it.
                    Map<String, Object> post = feedItem(params.getOrDefault("group_id", ""));
                    if (post == null) {
                        send(exchange, 404, error("no such post: " + params.get("group_id")));
                    } else {
                        send(exchange, 200, success(Collections.singletonMap("items", Collections.singletonList(post))));
                    }
                    break;
                case "/video/get_url_list": {
                    // VideoUtils: a video's play urls by video_id, from the file's "video_urls"
                    // ({"<video id>": [url info...]}), for a signed request (sign); else 404.
                    Object urls = asMap(data.get("video_urls")).get(params.getOrDefault("video_id", ""));
                    if (urls == null || params.getOrDefault("sign", "").isEmpty()) {
                        send(exchange, 404, error("no such video: " + params.get("video_id")));
                    } else {
                        send(exchange, 200, success(Map.of("url_list", urls, "status", "ok")));
                    }
                    break;
                }
                case "/service/settings":
                    // The file's signed-in user holds the session: its cookie goes with the answer.
                    Map<String, Object> user = asMap(data.get("settings"));
                    if ("1".equals(String.valueOf(user.get("user_is_login"))) && user.get("user_id") != null) {
                        exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + user.get("user_id") + "; Path=/");
                        exchange.getResponseHeaders().add(TOKEN, "token-" + java.util.UUID.randomUUID());
                    }
                    send(exchange, 200, success(settings(params)));
                    break;
                case "/service/article_category":
                    send(exchange, 200, success(categories()));
                    break;
                case "/stream":
                    String category = params.get("category");
                    String failPage = category + "@" + Math.max(0, intParam(params, "module_offset", 0));
                    String failSession = failPage + "@" + params.get("session_impr_id");
                    if (category == null || category.isEmpty()) {
                        send(exchange, 400, error("category is required"));
                    } else if (asList(asMap(data.get("stream_failures")).getOrDefault(category, new ArrayList<>())).stream()
                            .anyMatch(o -> failPage.equals(category + "@" + ((Number) o).intValue()))
                            && failedPages.add(failSession)) {
                        // A page the file lists as failing: its first request in a feed session
                        // fails, as a server's hiccup does; asked again, it is served.
                        send(exchange, 500, error("stream page failed"));
                    } else {
                        send(exchange, 200, success(streamPage(category, params)));
                    }
                    break;
                case "/get/media_settings":
                    // MediaConfigServiceImpl reads data as MediaConfigData (adaptive_gear_config,
                    // video_decode_type, preload_config, network_speed_config).
                    send(exchange, 200, success(data.containsKey("media_settings") ? data.get("media_settings") : new LinkedHashMap<>()));
                    break;
                case "/community/banner":
                    // BuzzItemProviderImpl reads data as BuzzItem: the banners of the asked type.
                    Object banners = asMap(data.get("banners")).get(params.getOrDefault("type", ""));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("banners", banners != null ? banners : new ArrayList<>());
                    send(exchange, 200, success(item));
                    break;
                case "/user/profile/info":
                    Object profile = asMap(data.get("profiles")).get(params.getOrDefault("user_id", ""));
                    if (profile == null) {
                        send(exchange, 404, error("no such user: " + params.get("user_id")));
                    } else {
                        send(exchange, 200, success(profile));
                    }
                    break;
                case "/user/profile/modify":
                    Object own = asMap(data.get("profiles")).get(params.getOrDefault("user_id", ""));
                    if (own == null) {
                        send(exchange, 404, error("no such user: " + params.get("user_id")));
                    } else {
                        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + FILES;
                        send(exchange, 200, success(modifyProfile(asMap(own), params, files)));
                    }
                    break;
                case "/user/security/check_age_gate": {
                    // AgeGateChecker: the age against the file's "age_gate_min_age" for the store
                    // region (X-Tt-Store-Region header); younger is blocked, an unlisted region passes.
                    String region = String.valueOf(exchange.getRequestHeaders().getFirst("X-Tt-Store-Region")).toLowerCase();
                    Object min = asMap(data.get("age_gate_min_age")).get(region);
                    int age = Integer.parseInt(params.getOrDefault("age", "0"));
                    send(exchange, 200, success(Collections.singletonMap("is_blocked", min instanceof Number && age < ((Number) min).intValue())));
                    break;
                }
                case "/user/profile/icon_widget":
                    // BuzzProfileIconWidgetModel is the whole answer: message and data (the icons).
                    send(exchange, 200, success(data.containsKey("icon_widgets") ? data.get("icon_widgets") : new ArrayList<>()));
                    break;
                case "/user/privacy/get_list":
                    // PrivacyManager reads data as the list of PrivacyItem (key, type, title, enabled...).
                    synchronized (data) {
                        send(exchange, 200, success(asList(data.getOrDefault("privacy", new ArrayList<>()))));
                    }
                    break;
                case "/user/privacy/update": {
                    // One switch by its key; the new state is kept, so the next list shows it.
                    Map<String, Object> setting = null;
                    synchronized (data) {
                        for (Object o : asList(data.getOrDefault("privacy", new ArrayList<>()))) {
                            if (String.valueOf(asMap(o).get("key")).equals(params.get("key"))) {
                                setting = asMap(o);
                                setting.put("enabled", Boolean.parseBoolean(params.get("enabled")));
                            }
                        }
                    }
                    if (setting == null) {
                        send(exchange, 404, error("no such privacy setting: " + params.get("key")));
                    } else {
                        send(exchange, 200, success(setting));
                    }
                    break;
                }
                case "/user/privacy/update_filter": {
                    // A keyword filter by its type: its state (value against its enabled_value, 1 when
                    // not given) and its keywords (add is the whole new list) are kept.
                    Map<String, Object> filter = null;
                    synchronized (data) {
                        for (Object o : asList(data.getOrDefault("privacy", new ArrayList<>()))) {
                            if (String.valueOf(asMap(o).get("type")).equals(params.get("type"))) {
                                filter = asMap(o);
                                Object on = filter.getOrDefault("enabled_value", 1L);
                                filter.put("enabled", String.valueOf(on).equals(params.get("value")));
                                filter.put("keywords", Json.parse(params.getOrDefault("add", "[]")));
                            }
                        }
                    }
                    if (filter == null) {
                        send(exchange, 404, error("no such privacy filter: " + params.get("type")));
                    } else {
                        send(exchange, 200, success(filter));
                    }
                    break;
                }
                case "/block/get_list":
                    send(exchange, 200, success(blockedPage(params)));
                    break;
                case "/popular/close_match_card":
                    // A feed match card closed (FootballMatchCardSection): close_type 1 drops that card
                    // (gid) from the feeds served, 2 every match card.
                    String closedCard = params.get("gid");
                    if (closedCard == null || closedCard.isEmpty()) {
                        send(exchange, 400, error("gid is required"));
                    } else {
                        closeMatchCards(closedCard, "2".equals(params.get("close_type")));
                        send(exchange, 200, success(new LinkedHashMap<>()));
                    }
                    break;
                case "/block/block":
                case "/block/cancel":
                    // BlockRepositoryImpl reads data.success (a BlockResult).
                    String blockedId = params.get("user_id");
                    if (blockedId == null || blockedId.isEmpty()) {
                        send(exchange, 400, error("user_id is required"));
                    } else {
                        setBlocked(blockedId, endpoint.equals("/block/block"));
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("success", true);
                        send(exchange, 200, success(result));
                    }
                    break;
                case "/article/pgc/get_auth":
                    Map<String, Object> auth = new LinkedHashMap<>();
                    auth.put("auth", "upload-" + UUID.randomUUID());
                    auth.put("expire_time", System.currentTimeMillis() / 1000 + 3600);
                    uploadAuths.add((String) auth.get("auth"));
                    send(exchange, 200, success(auth));
                    break;
                case "/ugc/upload_image":
                case "/ugc/upload_video":
                case "/feedback/upload_image":
                    if (body.length == 0) {
                        send(exchange, 400, error("the file is empty"));
                    } else {
                        Map<String, Object> stored = upload(endpoint.equals("/ugc/upload_video"), body);
                        if (stored == null) {
                            send(exchange, 400, error("not an image"));
                        } else {
                            send(exchange, 200, success(stored));
                        }
                    }
                    break;
                case "/ugc/repost": {
                    // RepostApi: a repost (its text over the reposted post, group_id), atop category 0 as a post.
                    Map<String, Object> repost = asMap(Json.parse(new String(body, StandardCharsets.UTF_8).trim()));
                    Map<String, Object> root = feedItem(String.valueOf(repost.get("group_id")));
                    if (root == null) {
                        send(exchange, 404, error("no such post: " + repost.get("group_id")));
                    } else {
                        Map<String, Object> out = publish(String.valueOf(repost.getOrDefault("title", "")), new ArrayList<>());
                        Map<String, Object> article = new LinkedHashMap<>();
                        article.put("group_id", out.get("group_id"));
                        article.put("item_id", out.get("group_id"));
                        article.put("title", repost.getOrDefault("title", ""));
                        article.put("root_item", root.containsKey("root_item") ? root.get("root_item") : root);
                        asMap(asList(asMap(data.get("feed")).get("0")).get(0)).put("root_item", article);
                        send(exchange, 200, success(out));
                    }
                    break;
                }
                case "/ugc/post_images":
                case "/ugc/post_vote":
                case "/ugc/post_video":
                    String title = params.get("title");
                    List<Object> media = postedMedia(endpoint, new String(body, StandardCharsets.UTF_8).trim());
                    Object busy = title == null ? null : asMap(data.get("busy_posts")).get(title);
                    if (title == null || title.trim().isEmpty()) {
                        send(exchange, 400, error("title is required"));
                    } else if (busy instanceof Number && postTries.merge(title, 1, Integer::sum) <= ((Number) busy).intValue()) {
                        send(exchange, 503, error("the server is busy, try again"));
                    } else if (media == null) {
                        send(exchange, 400, error("the post names a file that was not uploaded"));
                    } else {
                        send(exchange, 200, success(publish(title, media)));
                    }
                    break;
                case "/user/follow":
                    String followId = params.get("user_id");
                    String action = params.getOrDefault("action", "");
                    if (followId == null || followId.isEmpty()) {
                        send(exchange, 400, error("user_id is required"));
                    } else if (!action.equals("follow") && !action.equals("unfollow")) {
                        send(exchange, 400, error("action must be follow or unfollow"));
                    } else {
                        if (action.equals("follow")) {
                            following.add(followId);
                        } else {
                            following.remove(followId);
                        }
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("user_id", followId);
                        result.put("is_following", following.contains(followId));
                        send(exchange, 200, success(result));
                    }
                    break;
                case "/comment/comments":
                    send(exchange, 200, success(commentPage(params)));
                    break;
                case "/comment/replies":
                    send(exchange, 200, success(replyPage(params)));
                    break;
                case "/comment/post_comment":
                    String commentText = params.getOrDefault("text", "").trim();
                    String commentGroup = params.getOrDefault("group_id", "");
                    if ((commentText.isEmpty() && params.getOrDefault("image_url", "").isEmpty()) || commentGroup.isEmpty()) {
                        send(exchange, 400, error("group_id and text (or a GIF's image_url) are required"));
                    } else {
                        send(exchange, 200, success(postComment(commentGroup, commentText, params, exchange)));
                    }
                    break;
                case "/feedback/list":
                    send(exchange, 200, success(feedbackThread(params)));
                    break;
                case "/feedback/post_message":
                    String feedbackText = params.getOrDefault("content", "").trim();
                    String feedbackImage = params.getOrDefault("image_uri", "");
                    if (feedbackText.isEmpty() && feedbackImage.isEmpty()) {
                        send(exchange, 400, error("content is required"));
                    } else if (!feedbackImage.isEmpty() && !uploads.containsKey(feedbackImage)) {
                        send(exchange, 400, error("no such picture: " + feedbackImage));
                    } else {
                        Map<String, Object> message = new LinkedHashMap<>();
                        message.put("id", postIds.incrementAndGet());
                        message.put("type", 1);
                        message.put("content", feedbackText);
                        message.put("image_url", feedbackImage.isEmpty() ? ""
                                : "http://" + exchange.getRequestHeaders().getFirst("Host") + FILES + feedbackImage);
                        message.put("pub_date", System.currentTimeMillis() / 1000);
                        message.put("enter_from", params.getOrDefault("enter_from", ""));
                        feedbackMessages.add(message);
                        send(exchange, 200, success(message));
                    }
                    break;
                case "/user/like_list":
                    Map<String, Object> likers = new LinkedHashMap<>();
                    Object users = asMap(data.get("likes")).get(params.getOrDefault("item_id", ""));
                    likers.put("users", users == null ? new ArrayList<>() : asList(users));
                    send(exchange, 200, success(likers));
                    break;
                case "/repost/list":
                    List<Object> reposts = asList(asMap(data.get("reposts")).getOrDefault(params.getOrDefault("group_id", ""), new ArrayList<>()));
                    int repostFrom = Math.min(reposts.size(), Math.max(0, intParam(params, "offset", 0)));
                    int repostTo = Math.min(reposts.size(), repostFrom + Math.max(1, intParam(params, "count", 20)));
                    Map<String, Object> repostPage = new LinkedHashMap<>();
                    repostPage.put("reposts", new ArrayList<>(reposts.subList(repostFrom, repostTo)));
                    repostPage.put("has_more", repostTo < reposts.size());
                    send(exchange, 200, success(repostPage));
                    break;
                case "/comment/gif/tabs":
                    Map<String, Object> gifTabs = new LinkedHashMap<>();
                    gifTabs.put("default_tabs", asList(asMap(data.get("gif_comments")).getOrDefault("tabs", new ArrayList<>())));
                    gifTabs.put("query_place_holder", asMap(data.get("gif_comments")).getOrDefault("hint", ""));
                    send(exchange, 200, success(gifTabs));
                    break;
                case "/comment/gif/list":
                case "/comment/gif/search":
                    Map<String, Object> tabGifs = asMap(asMap(data.get("gif_comments")).get("gifs"));
                    List<Object> gifs = new ArrayList<>();
                    if (endpoint.equals("/comment/gif/list")) {
                        gifs.addAll(asList(tabGifs.getOrDefault(params.getOrDefault("tab", ""), new ArrayList<>())));
                    } else {
                        String query = params.getOrDefault("query", "").trim().toLowerCase(java.util.Locale.ROOT);
                        for (Object tab : tabGifs.values()) {
                            for (Object gif : asList(tab)) {
                                if (!query.isEmpty() && String.valueOf(asMap(gif).getOrDefault("query", "")).toLowerCase(java.util.Locale.ROOT).contains(query)) {
                                    gifs.add(gif);
                                }
                            }
                        }
                    }
                    int gifFrom = Math.min(gifs.size(), Math.max(0, intParam(params, "offset", 0)));
                    int gifTo = Math.min(gifs.size(), gifFrom + 20);
                    Map<String, Object> gifPage = new LinkedHashMap<>();
                    gifPage.put("gif_list", new ArrayList<>(gifs.subList(gifFrom, gifTo)));
                    gifPage.put("offset", gifTo);
                    gifPage.put("has_more", gifTo < gifs.size());
                    send(exchange, 200, success(gifPage));
                    break;
                case "/comment/digg_list":
                    List<Object> diggers = asList(asMap(data.get("comment_likes")).getOrDefault(params.getOrDefault("comment_id", ""), new ArrayList<>()));
                    int diggFrom = Math.min(diggers.size(), Math.max(0, intParam(params, "digg_offset", 0)));
                    int diggTo = Math.min(diggers.size(), diggFrom + Math.max(1, intParam(params, "digg_count", 20)));
                    Map<String, Object> diggPage = new LinkedHashMap<>();
                    diggPage.put("users", new ArrayList<>(diggers.subList(diggFrom, diggTo)));
                    diggPage.put("has_more", diggTo < diggers.size());
                    diggPage.put("offset", diggTo);
                    send(exchange, 200, success(diggPage));
                    break;
                case "/user/subscribe_list":
                    // BuzzSubscribeListFragment: a page (offset, count) of a user's "followings" or
                    // "followers" (type "follower").
                    String list = "follower".equals(params.get("type")) ? "followers" : "followings";
                    List<Object> all = asList(asMap(data.get(list)).getOrDefault(params.getOrDefault("user_id", ""), new ArrayList<>()));
                    int from = Math.min(all.size(), Math.max(0, intParam(params, "offset", 0)));
                    int to = Math.min(all.size(), from + Math.max(1, intParam(params, "count", 20)));
                    Map<String, Object> subscribePage = new LinkedHashMap<>();
                    subscribePage.put("users", new ArrayList<>(all.subList(from, to)));
                    subscribePage.put("has_more", to < all.size());
                    send(exchange, 200, success(subscribePage));
                    break;
                case "/user/profile/following": {
                    // MentionFollowingFetcher: a page (cursor, count) of whom a user follows, from
                    // the file's "followings"; the next page's cursor comes back with it.
                    List<Object> followed = asList(asMap(data.get("followings")).getOrDefault(params.getOrDefault("user_id", ""), new ArrayList<>()));
                    int followFrom = Math.min(followed.size(), Math.max(0, intParam(params, "cursor", 0)));
                    int followTo = Math.min(followed.size(), followFrom + Math.max(1, intParam(params, "count", 15)));
                    Map<String, Object> followingPage = new LinkedHashMap<>();
                    followingPage.put("cursor", followTo);
                    followingPage.put("has_more", followTo < followed.size());
                    followingPage.put("data", new ArrayList<>(followed.subList(followFrom, followTo)));
                    send(exchange, 200, success(followingPage));
                    break;
                }
                case "/community/visitors": {
                    // RecentVisitsRepository: a page (cursor, count) of who visited a user's profile,
                    // from the file's "visitors": {"<user_id>": [profiles...]}, newest first.
                    List<Object> visitors = asList(asMap(data.get("visitors")).getOrDefault(params.getOrDefault("user_id", ""), new ArrayList<>()));
                    int visitFrom = Math.min(visitors.size(), Math.max(0, intParam(params, "cursor", 0)));
                    int visitTo = Math.min(visitors.size(), visitFrom + Math.max(1, intParam(params, "count", 20)));
                    send(exchange, 200, success(new ArrayList<>(visitors.subList(visitFrom, visitTo))));
                    break;
                }
                case "/topic/theme_type_list": {
                    // TopicThemeRepository: the status page's themes, the file's "status_themes".
                    Map<String, Object> themes = new LinkedHashMap<>();
                    themes.put("items", asList(data.getOrDefault("status_themes", new ArrayList<>())));
                    Map<String, Object> themeList = new LinkedHashMap<>();
                    themeList.put("data", themes);
                    send(exchange, 200, success(themeList));
                    break;
                }
                case "/notification/list":
                    send(exchange, 200, success(notificationPage(params)));
                    break;
                case "/community/permission/request_ack": {
                    // FollowRequestAction: agree (option 1) or delete (0) from_id's follow request,
                    // one of the file's "notifications" of list 6, which then leaves list 6.
                    Map<String, Object> request = null;
                    List<Object> notifications = asList(data.getOrDefault("notifications", new ArrayList<>()));
                    for (Object entry : notifications) {
                        Map<String, Object> notification = asMap(entry);
                        Object requester = notification.get("user");
                        if (notification.get("list_id") instanceof Number && ((Number) notification.get("list_id")).intValue() == 6
                                && requester instanceof Map && asMap(requester).get("user_id") instanceof Number
                                && ((Number) asMap(requester).get("user_id")).longValue() == longParam(params, "from_id", -1)) {
                            request = notification;
                        }
                    }
                    if (request == null) {
                        send(exchange, 404, error("no follow request from " + params.get("from_id")));
                    } else {
                        // agreed: a new follower (list 500); deleted: gone
                        if ("1".equals(params.get("option"))) {
                            request.put("list_id", 500);
                        } else {
                            notifications.remove(request);
                        }
                        send(exchange, 200, success(new LinkedHashMap<>()));
                    }
                    break;
                }
                case "/notification/info":
                    // NotificationInteractRepository: the users of one notification (msg_id).
                    send(exchange, 200, success(interactUsersPage(params)));
                    break;
                case "/short_url/create": {
                    // ShareLauncher: a short link (/s/<code> on this server) for long_url.
                    String longUrl = params.get("long_url");
                    if (longUrl == null || longUrl.isEmpty()) {
                        send(exchange, 400, error("long_url is required"));
                    } else {
                        String code;
                        synchronized (shortUrls) {
                            code = Integer.toString(shortUrls.size() + 1, 36);
                            shortUrls.put(code, longUrl);
                        }
                        String host = exchange.getRequestHeaders().getFirst("Host");
                        send(exchange, 200, success(Collections.singletonMap("short_url", "http://" + host + "/s/" + code)));
                    }
                    break;
                }
                case "/action/batch":
                    // BatchActionService: {"actions": [...]}, the stored detail actions.
                    Object posted = body.length == 0 ? null : Json.parse(new String(body, StandardCharsets.UTF_8));
                    Object actions = posted instanceof Map ? asMap(posted).get("actions") : null;
                    if (!(actions instanceof List)) {
                        send(exchange, 400, error("actions are required"));
                    } else {
                        Map<String, Object> result = new LinkedHashMap<>();
                        System.out.println("  actions " + Json.write(actions)); // what the upload carried, to the server's log
                        result.put("count", takeActions(asList(actions)));
                        send(exchange, 200, success(result));
                    }
                    break;
                case "/topic/tab_list": {
                    // TopicSearchApi.fetchTabList: the super-group picker's tabs.
                    Map<String, Object> tabs = new LinkedHashMap<>();
                    tabs.put("tabs", data.getOrDefault("super_topic_tabs", new ArrayList<>()));
                    send(exchange, 200, success(tabs));
                    break;
                }
                case "/search/topic/stream":
                    // TopicSearchApi.searchTopicStream, the topic picker's first page; the body may
                    // name the topics the post already holds (used_forum_ids), which are left out.
                    // The super-group picker's: the super groups of its tab.
                    if ("post_super_topic".equals(params.get("sug_search_from"))) {
                        send(exchange, 200, success(superTopicStream(params.getOrDefault("tab_key", ""))));
                    } else {
                        send(exchange, 200, success(topicStream(new String(body, StandardCharsets.UTF_8).trim())));
                    }
                    break;
                case "/search/user/stream":
                    // UserSearchRepository.requestResult, the user picker's first page.
                    send(exchange, 200, success(userStream()));
                    break;
                case "/sug_word/search":
                    // TopicSearchApi.searchSugWords: the topics whose name holds the keyword;
                    // with search_tab "user" (UserSearchRepository.search) the users.
                    String keyword = params.getOrDefault("keyword", "").trim();
                    if (keyword.isEmpty()) {
                        send(exchange, 400, error("keyword is required"));
                    } else if ("user".equals(params.get("search_tab"))) {
                        send(exchange, 200, success(sugs(userMatches(keyword))));
                    } else if ("post_super_topic".equals(params.get("sug_search_from"))) {
                        send(exchange, 200, success(superTopicSugs(keyword)));
                    } else if ("general".equals(params.get("search_tab"))) {
                        // The main search (SearchSugViewModel): words, then users and topics.
                        send(exchange, 200, success(sugs(generalSugs(keyword))));
                    } else if ("search_in_topic".equals(params.get("search_tab"))) {
                        // The in-topic search: the words, searched among the topic's posts.
                        send(exchange, 200, success(sugs(wordSugs(keyword))));
                    } else {
                        send(exchange, 200, success(topicSugs(keyword)));
                    }
                    break;
                case "/general/search_v2":
                    // SearchRemoteDataSourceImpl.fetchEvent: a page (offset, count) of the topics
                    // and users that hold the keyword; the file's "search_tabs" when asked for.
                    send(exchange, 200, success(generalSearch(params)));
                    break;
                case "/search_v2":
                    // The older search page (application.app.search.view.SearchActivity): its web
                    // view loads the results of the word in "query" as a page.
                    sendHtml(exchange, searchPage(params.getOrDefault("query", "").trim()));
                    break;
                case "/hot_word/trend":
                    // SearchRemoteDataSourceImpl.fetchHotWords: the main search's trending words.
                    send(exchange, 200, success(data.getOrDefault("hot_words", new LinkedHashMap<>())));
                    break;
                case "/guess/search":
                    // SearchRemoteDataSourceImpl.fetchSearchSuggest: the words the user may search.
                    send(exchange, 200, success(data.getOrDefault("guess_words", new LinkedHashMap<>())));
                    break;
                case "/ugc/music/feed":
                    // UgcServiceManager.fetchFeed: the store's song lists (tracks), with the list
                    // its songs page opens first.
                    send(exchange, 200, success(musicFeed()));
                    break;
                case "/ugc/music/song_list":
                    // UgcServiceManager.fetchSongList: a page of a song list's songs by id (0: the
                    // list offered to a post), or of the starred songs (song_list_type favorites).
                    String listId = params.getOrDefault("id", "0");
                    boolean favorites = "favorites".equals(params.get("song_list_type"));
                    if (!favorites && !asMap(asMap(data.get("music")).get("songs")).containsKey(listId)) {
                        send(exchange, 404, error("no such song list: " + listId));
                    } else {
                        send(exchange, 200, success(songPage(listId, favorites, params)));
                    }
                    break;
                case "/ugc/music/favorite":
                    // UgcServiceManager.fetchSongState: stars (action add) or unstars a song.
                    String songId = params.getOrDefault("song_id", "");
                    if (findSong(songId) == null) {
                        send(exchange, 404, error("no such song: " + songId));
                    } else {
                        if ("add".equals(params.get("action"))) {
                            favoriteSongs.add(songId);
                        } else {
                            favoriteSongs.remove(songId);
                        }
                        Map<String, Object> result = new LinkedHashMap<>();
                        result.put("is_favorite", favoriteSongs.contains(songId));
                        send(exchange, 200, success(result));
                    }
                    break;
                case "/vote/do":
                    // A poll vote (the post's media cover): the poll of the feed item holding it.
                    Map<String, Object> poll = vote(new String(body, StandardCharsets.UTF_8).trim());
                    if (poll == null) {
                        send(exchange, 404, error("no such poll"));
                    } else {
                        send(exchange, 200, success(poll));
                    }
                    break;
                case "/pk/do":
                    // A PK card's vote (TrendsPkSection): counted in the module's "content.pk".
                    Map<String, Object> pk = pkVote(new String(body, StandardCharsets.UTF_8).trim());
                    if (pk == null) {
                        send(exchange, 404, error("no such pk"));
                    } else {
                        send(exchange, 200, success(pk));
                    }
                    break;
                case "/settings_notification/profile":
                    // PushSettingsModel: data.notification_sections.
                    synchronized (data) {
                        Map<String, Object> sections = new LinkedHashMap<>();
                        sections.put("notification_sections", asList(data.getOrDefault("notification_sections", new ArrayList<>())));
                        send(exchange, 200, success(sections));
                    }
                    break;
                case "/settings_notification/modify": {
                    // Each {"type", "status"} sets the status of the setting whose key is the type.
                    List<Object> changed = new ArrayList<>();
                    synchronized (data) {
                        for (Object o : asList(asMap(Json.parse(new String(body, StandardCharsets.UTF_8))).get("settings"))) {
                            for (Object section : asList(data.getOrDefault("notification_sections", new ArrayList<>()))) {
                                for (Object setting : asList(asMap(section).getOrDefault("settings", new ArrayList<>()))) {
                                    if (idText(asMap(setting).get("key")).equals(idText(asMap(o).get("type")))) {
                                        asMap(setting).put("status", asMap(o).get("status"));
                                        changed.add(setting);
                                    }
                                }
                            }
                        }
                    }
                    if (changed.isEmpty()) {
                        send(exchange, 404, error("no such notification setting"));
                    } else {
                        send(exchange, 200, success(changed));
                    }
                    break;
                }
                case "/ugc/song_detail":
                case "/ugc/effect_detail": {
                    // UgcDetailRepository: a challenge detail page's song (song_id) or effect
                    // (effect_id), from the file's "challenge_songs" or "challenge_effects".
                    boolean song = endpoint.equals("/ugc/song_detail");
                    Object challenge = null;
                    for (Object o : asList(data.getOrDefault(song ? "challenge_songs" : "challenge_effects", new ArrayList<>()))) {
                        if (idText(asMap(o).get("id")).equals(params.getOrDefault(song ? "song_id" : "effect_id", ""))) {
                            challenge = o;
                            break;
                        }
                    }
                    if (challenge == null) {
                        send(exchange, 404, error("no such challenge"));
                    } else {
                        send(exchange, 200, success(challenge));
                    }
                    break;
                }
                case "/topic/info":
                case "/topic/info_v2": {
                    // TopicRemoteFetcher: the topic whose id is forum_id, else the one whose
                    // search_data is the asked one (an author label's tip names it so).
                    Map<String, Object> topic = null;
                    for (Object o : asList(data.getOrDefault("topics", new ArrayList<>()))) {
                        Map<String, Object> t = asMap(o);
                        if (idText(t.get("id")).equals(params.getOrDefault("forum_id", ""))
                                || (params.containsKey("search_data") && params.get("search_data").equals(t.get("search_data")))) {
                            topic = t;
                            break;
                        }
                    }
                    if (topic == null) {
                        send(exchange, 404, error("no such topic"));
                    } else {
                        send(exchange, 200, success(topic));
                    }
                    break;
                }
                case "/follow_recommends": {
                    // KolRecommendRepositoryImpl: a page (offset, count) of the file's users to
                    // follow ("follow_recommends": "users", an optional welcome "head" and, on the
                    // first page, an optional categories card "user_categories_info"). With a
                    // user_category_id (a category's page), only the users whose "user_category_ids"
                    // hold it, with no head or card.
                    Map<String, Object> recommends = asMap(data.get("follow_recommends"));
                    List<Object> candidates = asList(recommends.getOrDefault("users", new ArrayList<>()));
                    String userCategory = params.get("user_category_id");
                    if (userCategory != null) {
                        List<Object> inCategory = new ArrayList<>();
                        for (Object candidate : candidates) {
                            for (Object categoryId : asList(asMap(candidate).getOrDefault("user_category_ids", new ArrayList<>()))) {
                                if (idText(categoryId).equals(userCategory)) {
                                    inCategory.add(candidate);
                                }
                            }
                        }
                        candidates = inCategory;
                    }
                    int start = Math.min(candidates.size(), Math.max(0, intParam(params, "offset", 0)));
                    int end = Math.min(candidates.size(), start + Math.max(1, intParam(params, "count", 20)));
                    Map<String, Object> recommendPage = new LinkedHashMap<>();
                    recommendPage.put("users", new ArrayList<>(candidates.subList(start, end)));
                    recommendPage.put("has_more", end < candidates.size());
                    recommendPage.put("offset", end);
                    if (userCategory == null && recommends.containsKey("head")) {
                        recommendPage.put("head", recommends.get("head"));
                    }
                    if (userCategory == null && start == 0 && recommends.containsKey("user_categories_info")) {
                        recommendPage.put("user_categories_info", recommends.get("user_categories_info"));
                    }
                    send(exchange, 200, success(recommendPage));
                    break;
                }
                case "/follow_recommends/supplement_cards": {
                    // RecommendUserRepository: up to count of the file's "supplement_cards" users to
                    // recommend after following follow_user_id, without that user.
                    List<Object> cards = new ArrayList<>();
                    for (Object card : asList(data.getOrDefault("supplement_cards", new ArrayList<>()))) {
                        if (cards.size() < intParam(params, "count", 5)
                                && !idText(asMap(card).get("media_id")).equals(params.getOrDefault("follow_user_id", ""))) {
                            cards.add(card);
                        }
                    }
                    send(exchange, 200, success(Collections.singletonMap("follow_recommends", cards)));
                    break;
                }
                case "/live/info": {
                    // ChatRoomApi.fetchLiveInfo: the file's "live_rooms" entry of live_id, without
                    // its messages.
                    Map<String, Object> chatRoom = liveRoom(params.getOrDefault("live_id", ""));
                    if (chatRoom == null) {
                        send(exchange, 404, error("no such live room"));
                    } else {
                        Map<String, Object> liveInfo = new LinkedHashMap<>(chatRoom);
                        liveInfo.remove("messages");
                        send(exchange, 200, success(Collections.singletonMap("room", liveInfo)));
                    }
                    break;
                }
                case "/live/stream": {
                    // ChatRoomApi.fetchLiveStream: the room's messages (the file's, then the posted
                    // ones). fetch_type 1 asks for those after the cursor message; else the count
                    // before it, or the newest count without a cursor.
                    Map<String, Object> chatRoom = liveRoom(params.getOrDefault("live_id", ""));
                    if (chatRoom == null) {
                        send(exchange, 404, error("no such live room"));
                        break;
                    }
                    List<Object> liveMessages = chatMessages(params.get("live_id"));
                    int cursorAt = -1;
                    for (int i = 0; i < liveMessages.size(); i++) {
                        if (idText(asMap(liveMessages.get(i)).get("message_id")).equals(params.getOrDefault("cursor", ""))) {
                            cursorAt = i;
                        }
                    }
                    int pageCount = Math.max(1, intParam(params, "count", 20));
                    List<Object> livePage;
                    if (cursorAt >= 0 && "1".equals(params.get("fetch_type"))) {
                        livePage = new ArrayList<>(liveMessages.subList(cursorAt + 1, liveMessages.size()));
                    } else {
                        int end = cursorAt >= 0 ? cursorAt : liveMessages.size();
                        livePage = new ArrayList<>(liveMessages.subList(Math.max(0, end - pageCount), end));
                    }
                    Map<String, Object> liveStream = new LinkedHashMap<>();
                    liveStream.put("messages", livePage);
                    liveStream.put("status", chatRoom.get("status"));
                    if (chatRoom.containsKey("interval")) {
                        // The room's wait until the next poll, in milliseconds.
                        liveStream.put("interval", chatRoom.get("interval"));
                    }
                    send(exchange, 200, success(liveStream));
                    break;
                }
                case "/live/talk": {
                    // ChatRoomApi.sendTalk: the signed-in user's text joins the room's messages.
                    String talkRoom = params.getOrDefault("live_id", "");
                    String talkText = params.getOrDefault("text", "").trim();
                    if (liveRoom(talkRoom) == null || talkText.isEmpty()) {
                        send(exchange, 400, error("live_id of a room and text are required"));
                        break;
                    }
                    String talker = "0";
                    String talkCookie = exchange.getRequestHeaders().getFirst("Cookie");
                    Matcher talkSession = talkCookie == null ? null : Pattern.compile("sessionid=([^;]+)").matcher(talkCookie);
                    if (talkSession != null && talkSession.find()) {
                        talker = talkSession.group(1);
                    }
                    Map<String, Object> talkProfile = asMap(asMap(data.get("profiles")).get(talker));
                    Map<String, Object> talkUser = new LinkedHashMap<>();
                    talkUser.put("user_id", talker);
                    talkUser.put("name", talkProfile.getOrDefault("name", "user " + talker));
                    Map<String, Object> talk = new LinkedHashMap<>();
                    talk.put("message_id", String.valueOf(postIds.incrementAndGet()));
                    talk.put("type", 1);
                    talk.put("room_id", talkRoom);
                    talk.put("content", talkText);
                    talk.put("create_time", System.currentTimeMillis() / 1000);
                    talk.put("user", talkUser);
                    talk.put("info", Collections.singletonMap("user_id", talker));
                    postedTalks.computeIfAbsent(talkRoom, r -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(talk);
                    Map<String, Object> talkAnswer = new LinkedHashMap<>();
                    talkAnswer.put("message", talk);
                    talkAnswer.put("success", true);
                    send(exchange, 200, success(talkAnswer));
                    break;
                }
                case "/service/1/update_token/": {
                    // FcmPushUtil: the device's push token, kept in memory.
                    Map<String, Object> sent = asMap(Json.parse(new String(body, StandardCharsets.UTF_8)));
                    if (String.valueOf(sent.getOrDefault("token", "")).isEmpty()) {
                        send(exchange, 200, error("no token"));
                    } else {
                        deviceTokens.add(sent);
                        send(exchange, 200, success(new LinkedHashMap<>()));
                    }
                    break;
                }
                case "/football/match/room": {
                    // MatchRoomRepository: a match of the file's "football_matches" by match_id, with
                    // its live room (live_id) and whether it is subscribed.
                    Map<String, Object> match = footballMatch(params.getOrDefault("match_id", ""));
                    if (match == null) {
                        send(exchange, 404, error("no such match"));
                    } else {
                        send(exchange, 200, success(match));
                    }
                    break;
                }
                case "/football/match/schedules": {
                    // MatchScheduleRepository: the league tabs ("football_leagues") and the matches of
                    // "football_matches" whose league has league_id (none given: the first tab's),
                    // by kick-off; with max_count, that many from the cursor (an index).
                    Map<String, Object> schedule = new LinkedHashMap<>();
                    List<Object> leagues = asList(data.getOrDefault("football_leagues", new ArrayList<>()));
                    String league = params.getOrDefault("league_id",
                            leagues.isEmpty() ? "" : idText(asMap(leagues.get(0)).get("league_id")));
                    List<Map<String, Object>> matches = new ArrayList<>();
                    for (Object o : asList(data.getOrDefault("football_matches", new ArrayList<>()))) {
                        Object leagueInfo = asMap(o).get("league");
                        if (leagueInfo != null && idText(asMap(leagueInfo).get("league_id")).equals(league)) {
                            matches.add(asMap(o));
                        }
                    }
                    matches.sort(java.util.Comparator.comparingLong(match -> match.get("start_time") instanceof Number
                            ? ((Number) match.get("start_time")).longValue() : 0));
                    int first = (int) Math.min(longParam(params, "cursor", 0), matches.size());
                    int end = (int) Math.min(first + longParam(params, "max_count", matches.size()), matches.size());
                    schedule.put("league_tabs", leagues);
                    schedule.put("matches", new ArrayList<>(matches.subList(first, end)));
                    schedule.put("cursor", String.valueOf(end));
                    schedule.put("has_more", end < matches.size());
                    send(exchange, 200, success(schedule));
                    break;
                }
                case "/football/match/subscribe":
                case "/football/match/unsubscribe": {
                    // SubscribeRepository: the match (body {"id": match_id}) is marked subscribed or
                    // not, kept in memory.
                    Map<String, Object> match = footballMatch(params.getOrDefault("id", ""));
                    if (match == null) {
                        send(exchange, 404, error("no such match"));
                        break;
                    }
                    synchronized (data) {
                        match.put("is_subscribed", endpoint.endsWith("/subscribe"));
                    }
                    Map<String, Object> done = new LinkedHashMap<>();
                    done.put("success", true);
                    send(exchange, 200, success(done));
                    break;
                }
                case "/push/local_pull": {
                    // LocalPullTask: the file's "push_messages" created after last_pull_time (seconds),
                    // and the wait until the next pull ("local_pull_interval", seconds).
                    long lastPull = longParam(params, "last_pull_time", 0);
                    List<Object> messages = new ArrayList<>();
                    Map<String, Object> pulled = new LinkedHashMap<>();
                    synchronized (data) {
                        for (Object pushed : asList(data.getOrDefault("push_messages", new ArrayList<>()))) {
                            if (createTime(pushed) > lastPull) {
                                messages.add(pushed);
                            }
                        }
                        pulled.put("next_schedule_duration", data.getOrDefault("local_pull_interval", 1800));
                    }
                    pulled.put("messages", messages);
                    pulled.put("server_time", System.currentTimeMillis() / 1000);
                    send(exchange, 200, success(pulled));
                    break;
                }
                case "/topic/related_forums": {
                    // RelatedViewModel: a page (count) of the module's related topics, the file's
                    // "related_topics": {"<module_id>": [...]}; session_impr_id is where the page
                    // starts and the answer's one where the next starts.
                    List<Object> topics = asList(asMap(data.getOrDefault("related_topics", new LinkedHashMap<>()))
                            .getOrDefault(params.getOrDefault("module_id", ""), new ArrayList<>()));
                    int start = (int) Math.min(longParam(params, "session_impr_id", 0), topics.size());
                    int end = Math.min(start + intParam(params, "count", 10), topics.size());
                    Map<String, Object> page = new LinkedHashMap<>();
                    page.put("topics", new ArrayList<>(topics.subList(start, end)));
                    page.put("has_more", end < topics.size());
                    page.put("session_impr_id", end);
                    send(exchange, 200, success(page));
                    break;
                }
                default:
                    send(exchange, 404, error("no such endpoint: " + exchange.getRequestURI().getPath()));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * A save of the own profile (ProfileRepository.saveProfileAsync, read as AccountUpdateResult):
     * each field sent is checked and, when taken, kept in the user's profile, so later profile
     * answers show it. A name has 1 to 25 characters, a description at most 100; the avatar and
     * background must name an uploaded picture, which the profile then shows from files (this
     * server's /files/<uri>). error_code 0, or 5 when a field was refused (its *_valid false, the
     * reason in *_tip); avatar_url is the profile's avatar now.
     */
    private synchronized Map<String, Object> modifyProfile(Map<String, Object> profile, Map<String, String> params, String files) {
        Map<String, Object> out = new LinkedHashMap<>();
        String name = params.get("name");
        if (name != null) {
            int length = name.trim().length();
            keep(profile, out, "name", "name", name.trim(), length >= 1 && length <= 25, "A name has 1 to 25 characters");
        }
        String description = params.get("description");
        if (description != null) {
            keep(profile, out, "description", "description", description, description.length() <= 100,
                    "A description has at most 100 characters");
        }
        if (params.containsKey("location")) {
            profile.put("location", params.get("location"));
        }
        if (params.containsKey("birthday")) {
            profile.put("birthday", params.get("birthday"));
        }
        if (params.containsKey("gender")) {
            profile.put("gender", Long.parseLong(params.get("gender")));
        }
        String avatar = params.get("avatar_uri");
        if (avatar != null) {
            keep(profile, out, "avatar_url", "avatar", files + avatar, uploads.containsKey(avatar), "The picture was not uploaded");
        }
        String background = params.get("background_uri");
        if (background != null) {
            keep(profile, out, "background_url", "background", files + background, uploads.containsKey(background),
                    "The picture was not uploaded");
        }
        out.put("error_code", out.containsValue(Boolean.FALSE) ? 5 : 0);
        out.put("avatar_url", profile.get("avatar_url"));
        return out;
    }

    /** Puts value under key when valid; else marks the answer's field refused with its reason. */
    private static void keep(Map<String, Object> profile, Map<String, Object> out, String key, String field,
            String value, boolean valid, String reason) {
        out.put(field + "_valid", valid);
        if (valid) {
            profile.put(key, value);
        } else {
            out.put(field + "_tip", reason);
        }
    }

    /** SettingsProvider reads data.app, data.default, data.server_time, user_id, user_is_login. */
    private Map<String, Object> settings(Map<String, String> params) {
        Map<String, Object> settings = asMap(data.get("settings"));
        Map<String, Object> out = new LinkedHashMap<>();
        // InitSettingsProvider asks for both parts with app=1 and default=1; a 0 leaves one out.
        if (!"0".equals(params.get("app"))) {
            out.put("app", settings.getOrDefault("app", new LinkedHashMap<>()));
        }
        if (!"0".equals(params.get("default"))) {
            out.put("default", settings.getOrDefault("default", new LinkedHashMap<>()));
        }
        out.put("server_time", System.currentTimeMillis() / 1000);
        if (settings.containsKey("user_id")) {
            out.put("user_id", settings.get("user_id"));
        }
        if (settings.containsKey("user_is_login")) {
            out.put("user_is_login", settings.get("user_is_login"));
        }
        return out;
    }

    /**
     * CategoryManager reads data.general.category_list for the home tabs, and data.tabs, a list of
     * keys in data whose entry [1] names the second tab. "general" (the file's categories) comes
     * first, then the file's other tabs in their order.
     */
    private Map<String, Object> categories() {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> keys = new ArrayList<>();
        keys.add("general");
        out.put("tabs", keys);
        out.put("general", categoryList(data.get("categories")));
        for (Map.Entry<String, Object> tab : asMap(data.get("tabs")).entrySet()) {
            if (!"general".equals(tab.getKey()) && !"tabs".equals(tab.getKey())) {
                keys.add(tab.getKey());
                out.put(tab.getKey(), categoryList(tab.getValue()));
            }
        }
        return out;
    }

    private static Map<String, Object> categoryList(Object categories) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("category_list", categories == null ? new ArrayList<>() : asList(categories));
        return out;
    }

    /**
     * Keeps an uploaded file (PublishHelper: its bytes are the body) and answers its uri; a picture
     * also its width and height, a video its video_id. Null for a picture that can't be read.
     */
    private Map<String, Object> upload(boolean video, byte[] file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        long id = uploadIds.incrementAndGet();
        if (video) {
            out.put("uri", "ugc/video/" + id);
            out.put("video_id", "v" + id);
        } else {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                return null;
            }
            out.put("uri", "ugc/image/" + id);
            out.put("width", image.getWidth());
            out.put("height", image.getHeight());
        }
        uploads.put((String) out.get("uri"), file);
        return out;
    }

    /**
     * The SlowBoat uploader's steps (TTUploader): apply (kind image or video, size; the
     * Authorization header must be one get_auth handed out) opens an upload, store/<upload_id>
     * takes its bytes (as many as applied for), commit keeps the file as the plain upload does.
     */
    private void uploadHost(HttpExchange exchange, String step, byte[] body) throws IOException {
        Map<String, String> params = requestParams(exchange, "");
        if (!uploadAuths.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            send(exchange, 401, error("not authorized"));
        } else if (step.equals("apply")) {
            Map<String, Object> upload = new LinkedHashMap<>();
            upload.put("upload_id", UUID.randomUUID().toString());
            upload.put("kind", params.getOrDefault("kind", "image"));
            upload.put("size", Long.parseLong(params.getOrDefault("size", "0")));
            openUploads.put((String) upload.get("upload_id"), upload);
            send(exchange, 200, success(Map.of("upload_id", upload.get("upload_id"))));
        } else if (step.startsWith("store/")) {
            Map<String, Object> upload = openUploads.get(step.substring("store/".length()));
            if (upload == null || ((Long) upload.get("size")) != body.length) {
                send(exchange, 400, error(upload == null ? "no such upload" : "size differs from the applied one"));
            } else {
                upload.put("bytes", body);
                send(exchange, 200, success(Map.of("size", body.length)));
            }
        } else if (step.equals("commit")) {
            Map<String, Object> upload = openUploads.remove(params.getOrDefault("upload_id", ""));
            Map<String, Object> stored = upload == null || upload.get("bytes") == null ? null
                    : upload(upload.get("kind").equals("video"), (byte[]) upload.get("bytes"));
            if (stored == null) {
                send(exchange, 400, error(upload == null ? "no such upload" : "not an image"));
            } else {
                send(exchange, 200, success(stored));
            }
        } else {
            send(exchange, 404, error("no such step"));
        }
    }

    /**
     * The uploaded files a post names (post_images: its "images" by uri, post_video: its
     * video_info by id), or null when it names one this server did not keep.
     */
    private List<Object> postedMedia(String endpoint, String body) {
        List<Object> media = new ArrayList<>();
        if (!body.startsWith("{")) {
            return media;
        }
        Map<String, Object> post = asMap(Json.parse(body));
        if (endpoint.equals("/ugc/post_images") && post.get("images") != null) {
            for (Object image : asList(post.get("images"))) {
                Object uri = asMap(image).get("uri");
                if (!uploads.containsKey(String.valueOf(uri))) {
                    return null;
                }
                media.add(image);
            }
        } else if (endpoint.equals("/ugc/post_video")) {
            Object videoId = asMap(post.get("video_info")).get("id");
            if (videoId == null || !uploads.containsKey("ugc/video/" + String.valueOf(videoId).substring(1))) {
                return null;
            }
            media.add(post.get("video_info"));
        }
        return media;
    }

    /** Whether a file was uploaded under this uri. */
    public boolean hasUpload(String uri) {
        return uploads.containsKey(uri);
    }

    /**
     * Puts the post at the head of the popular stream, with the uploaded pictures or video it
     * names; UgcPublisher reads data.group_id.
     */
    private synchronized Map<String, Object> publish(String title, List<Object> media) {
        long id = postIds.incrementAndGet();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cell_type", 1);
        item.put("list_style", 0);
        item.put("id", id);
        item.put("title", title);
        if (!media.isEmpty()) {
            item.put("media", media);
        }
        Map<String, Object> feed = new LinkedHashMap<>(asMap(data.get("feed")));
        List<Object> popular = new ArrayList<>();
        popular.add(item);
        popular.addAll(asList(feed.getOrDefault("0", new ArrayList<>())));
        feed.put("0", popular);
        data.put("feed", feed);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("group_id", id);
        return out;
    }

    /**
     * One page of StreamResponse: items, has_more, total_number, module_offset, session_impr_id.
     * The app sends back the module_offset it got (FeedViewModel) and resets it to 0 on refresh.
     */
    private synchronized Map<String, Object> streamPage(String category, Map<String, String> params) {
        List<Object> all = asList(asMap(data.get("feed")).getOrDefault(category, new ArrayList<>()));
        String topicId = params.get("category_parameter");
        if (topicId != null && isTopic(topicId)) {
            // A topic's tab (TopicFeedFragmentFactory): the category's items posted in that topic.
            List<Object> inTopic = new ArrayList<>();
            for (Object item : all) {
                if (topicId.equals(idText(asMap(asMap(item).get("super_group")).get("id")))) {
                    inTopic.add(item);
                }
            }
            all = inTopic;
        } else if (topicId != null && asMap(data.get("profiles")).containsKey(topicId)) {
            // A profile's tab (post 486, album 556, saved 1001): the category's items of that user.
            List<Object> ofUser = new ArrayList<>();
            for (Object item : all) {
                if (topicId.equals(idText(asMap(item).get("user_id")))) {
                    ofUser.add(item);
                }
            }
            all = ofUser;
        }
        int offset = Math.max(0, intParam(params, "module_offset", intParam(params, "offset", 0)));
        String pushGid = params.get("push_gid");
        if (offset == 0 && pushGid != null) {
            // An article the app was opened from a push for (PushInsertInnerComponent): first on
            // the first page.
            all = new ArrayList<>(all);
            for (Object item : new ArrayList<>(all)) {
                if (pushGid.equals(idText(asMap(item).get("id")))) {
                    all.remove(item);
                    all.add(0, item);
                }
            }
        }
        int count = intParam(params, "count", data.containsKey("page_size")
                ? ((Number) data.get("page_size")).intValue() : Math.max(all.size(), 1));
        if (count <= 0) {
            throw new IllegalArgumentException("count must be positive");
        }
        int from = Math.min(offset, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        List<Object> page = new ArrayList<>(all.subList(from, to));
        String session = params.get("session_impr_id");
        long sessionId = session == null || session.isEmpty() || "0".equals(session)
                ? sessionIds.incrementAndGet() : Long.parseLong(session);

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("items", page);
        out.put("has_more", to < all.size());
        out.put("total_number", page.size());
        out.put("module_offset", to);
        out.put("session_impr_id", sessionId);
        return out;
    }

    /** Whether the file's "topics" hold one with this id. */
    private boolean isTopic(String id) {
        for (Object topic : asList(data.getOrDefault("topics", new ArrayList<>()))) {
            if (id.equals(idText(asMap(topic).get("id")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the uploaded actions and applies them to the feed items they name (an item's "id" or
     * "group_id" equal to the action's group_id): favourite 4 and unfavourite 5 set user_repin,
     * pin 37 and unpin 38 set pin_status. Answers how many were kept.
     */
    private synchronized int takeActions(List<Object> actions) {
        int count = 0;
        for (Object entry : actions) {
            if (!(entry instanceof Map)) {
                continue;
            }
            Map<String, Object> action = asMap(entry);
            synchronized (batchActions) {
                batchActions.add(action);
            }
            count++;
            int code = action.get("action") instanceof Number ? ((Number) action.get("action")).intValue() : -1;
            String field = code == 4 || code == 5 ? "user_repin" : code == 37 || code == 38 ? "pin_status" : null;
            if (field == null) {
                continue;
            }
            String groupId = String.valueOf(action.get("group_id"));
            for (Object items : asMap(data.get("feed")).values()) {
                for (Object item : asList(items)) {
                    Map<String, Object> article = item instanceof Map ? asMap(item) : null;
                    if (article != null && (groupId.equals(String.valueOf(article.get("id")))
                            || groupId.equals(String.valueOf(article.get("group_id"))))) {
                        article.put(field, code == 4 || code == 37 ? 1 : 0);
                    }
                }
            }
        }
        return count;
    }

    /**
     * One page of the notification tab's list (NotificationListResponse): the file's
     * "notifications", newest first by create_time, older than max_cursor when it is given (the
     * min_behot_time of the page before), page_size of them; min_behot_time is the create_time of
     * the page's last one.
     */
    private Map<String, Object> notificationPage(Map<String, String> params) {
        // A list_id other than 0 (all) keeps that list's notifications only (a sub page's).
        long listId = longParam(params, "list_id", 0);
        List<Object> items = new ArrayList<>();
        for (Object item : asList(data.getOrDefault("notifications", new ArrayList<>()))) {
            Object itemList = asMap(item).get("list_id");
            if (listId == 0 || (itemList instanceof Number && ((Number) itemList).longValue() == listId)) {
                items.add(item);
            }
        }
        return olderPage(items, params, "notifications");
    }

    /**
     * One page of a notification's users (BuzzInteractUsersDataResp): the file's
     * "notification_users" under the msg_id, paged as the notifications are, as "data".
     */
    private Map<String, Object> interactUsersPage(Map<String, String> params) {
        Map<String, Object> byMessage = asMap(data.getOrDefault("notification_users", new LinkedHashMap<>()));
        return olderPage(asList(byMessage.getOrDefault(params.getOrDefault("msg_id", ""), new ArrayList<>())), params, "data");
    }

    // Newest first, older than max_cursor when it is given, page_size of them under listKey.
    private Map<String, Object> olderPage(List<Object> items, Map<String, String> params, String listKey) {
        List<Object> all = new ArrayList<>(items);
        all.sort((a, b) -> Long.compare(createTime(b), createTime(a)));
        long maxCursor = longParam(params, "max_cursor", 0);
        List<Object> older = new ArrayList<>();
        for (Object item : all) {
            if (maxCursor <= 0 || createTime(item) < maxCursor) {
                older.add(item);
            }
        }
        int count = data.containsKey("page_size") ? ((Number) data.get("page_size")).intValue() : older.size();
        List<Object> page = new ArrayList<>(older.subList(0, Math.min(Math.max(count, 0), older.size())));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(listKey, page);
        out.put("has_more", page.size() < older.size());
        if (!page.isEmpty()) {
            out.put("min_behot_time", createTime(page.get(page.size() - 1)));
        }
        return out;
    }

    private static long createTime(Object notification) {
        Object time = asMap(notification).get("create_time");
        if (!(time instanceof Number)) {
            throw new IllegalArgumentException("a notification needs a numeric create_time: " + Json.write(notification));
        }
        return ((Number) time).longValue();
    }

    private static long longParam(Map<String, String> params, String name, long fallback) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a number: " + value);
        }
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a number: " + value);
        }
    }

    /** LuckyCat's requests (BaseRequest, LuckyCatApi.getReward), by their path after luckycat/v1/. */
    private void luckyCat(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Map<String, Object> luckyCat = asMap(data.get("luckycat"));
        if (path.equals("settings")) {
            send(exchange, 200, luckyCatAnswer(0, "success", luckyCat.getOrDefault("settings", new LinkedHashMap<>())));
        } else if (path.startsWith("task/done/")) {
            String taskId = path.substring("task/done/".length());
            Object reward = asMap(luckyCat.get("rewards")).get(taskId);
            String done = params.containsKey("report_time") ? taskId + "/" + params.get("report_time") : taskId;
            if (reward == null) {
                send(exchange, 404, luckyCatAnswer(-1, "no such task: " + taskId, null));
            } else if (!rewardedTasks.add(done)) {
                send(exchange, 200, luckyCatAnswer(8006009, "task already done", null));
            } else {
                send(exchange, 200, luckyCatAnswer(0, "success", reward));
            }
        } else if (path.equals("server_time")) {
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("cur_time", System.currentTimeMillis() / 1000);
            send(exchange, 200, luckyCatAnswer(0, "success", time));
        } else if (path.equals("popup/get")) {
            send(exchange, 200, luckyCatAnswer(0, "success", luckyCat.getOrDefault("popup", new LinkedHashMap<>())));
        } else if (path.equals("popup/mentor_notify")) {
            send(exchange, 200, luckyCatAnswer(0, "success", luckyCat.getOrDefault("mentor_notify", new LinkedHashMap<>())));
        } else if (path.equals("invite_code/upload")) {
            String code = params.get("invite_code");
            if (code == null || code.isEmpty()) {
                send(exchange, 400, luckyCatAnswer(-1, "invite_code is required", null));
            } else if (!inviteCodes.add(code)) {
                send(exchange, 200, luckyCatAnswer(8006009, "invite code already used", null));
            } else {
                send(exchange, 200, luckyCatAnswer(0, "success", new LinkedHashMap<>()));
            }
        } else {
            send(exchange, 404, luckyCatAnswer(-1, "no such endpoint: " + path, null));
        }
    }

    /**
     * The reward update popup's requests (UpdateDialogManager, on the host's root): the file's
     * "luckycat": {"upgrade_popup": {...}} as its data, has_done_upgrade_task also true once the
     * upgrade task was done here; task/done/upgrade answers that entry's "withdraw_url".
     */
    /** The older version's news API: its categories ({"categories": [{"id", "name", "section"}...]}), a category's articles and videos, and push token registrations. */
    private void kilat(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Map<String, Object> kilat = asMap(data.get("kilat"));
        Map<String, Object> out = new LinkedHashMap<>();
        switch (path) {
            case "categories":
                out.put("categories", kilat.getOrDefault("categories", new ArrayList<>()));
                send(exchange, 200, out);
                break;
            case "articles":
                // A category's articles, by category_id: {"articles": [{"id", "title", "published",
                // "views"}...]}, the newest first, or the most read first with sort "popular".
                List<Object> articles = new ArrayList<>(asList(asMap(kilat.get("articles")).getOrDefault(params.getOrDefault("category_id", ""), new ArrayList<>())));
                String key = "popular".equals(params.get("sort")) ? "views" : "published";
                articles.sort((a, b) -> Long.compare(((Number) asMap(b).getOrDefault(key, 0)).longValue(), ((Number) asMap(a).getOrDefault(key, 0)).longValue()));
                out.put("articles", articles);
                send(exchange, 200, out);
                break;
            case "comment":
                // A comment or reply (CommentInputActivity: form fields article_id, name, comment,
                // reply_to): {"error": 0, "commentId"}, or {"error": 1, "message"} for an empty one.
                String text = params.getOrDefault("comment", "").trim();
                if (text.isEmpty()) {
                    out.put("error", 1);
                    out.put("message", "Komentar tidak boleh kosong");
                    send(exchange, 200, out);
                    break;
                }
                Map<String, Object> comment = new LinkedHashMap<>();
                synchronized (kilatComments) {
                    comment.put("id", 1000 + kilatComments.size());
                    comment.put("article_id", params.getOrDefault("article_id", ""));
                    comment.put("name", params.getOrDefault("name", ""));
                    comment.put("comment", text);
                    comment.put("reply_to", params.getOrDefault("reply_to", ""));
                    kilatComments.add(comment);
                }
                out.put("error", 0);
                out.put("commentId", comment.get("id"));
                send(exchange, 200, out);
                break;
            case "comments":
                // An article's comments by article_id (or the replies to reply_to), newest first:
                // {"comments": [{"id", "name", "comment"}...]}.
                List<Object> comments = new ArrayList<>(params.containsKey("reply_to") ? new ArrayList<>()
                        : asList(asMap(kilat.get("comments")).getOrDefault(params.getOrDefault("article_id", ""), new ArrayList<>())));
                synchronized (kilatComments) {
                    for (Map<String, Object> posted : kilatComments) {
                        if (posted.get("article_id").equals(params.getOrDefault("article_id", ""))
                                && posted.get("reply_to").equals(params.getOrDefault("reply_to", ""))) {
                            comments.add(0, posted);
                        }
                    }
                }
                out.put("comments", comments);
                send(exchange, 200, out);
                break;
            case "topic_news":
            case "event_news":
            case "search":
                // A topic's or an event's articles (category_id; its "topics" entry's "detail") or
                // the articles whose title (filter 0 or 1) or category (filter 2) holds the word q,
                // a page of count (10) from the offset pos, and the next one's: {"detail", "items":
                // {"items", "pos"}}; an event's further page (mode 0): {"items", "pos"}.
                List<Map<String, Object>> found = new ArrayList<>();
                String word = params.getOrDefault("q", "").toLowerCase();
                for (Map.Entry<String, Object> category : asMap(kilat.get("articles")).entrySet()) {
                    for (Object entry : asList(category.getValue())) {
                        Map<String, Object> article = asMap(entry);
                        String categoryName = "";
                        for (Object c : asList(kilat.get("categories"))) {
                            if (String.valueOf(asMap(c).get("id")).equals(category.getKey())) {
                                categoryName = String.valueOf(asMap(c).get("name"));
                            }
                        }
                        boolean match = !path.equals("search") ? category.getKey().equals(params.get("category_id"))
                                : !word.isEmpty() && ("2".equals(params.get("filter")) ? categoryName
                                : String.valueOf(article.get("title"))).toLowerCase().contains(word);
                        if (match) {
                            Map<String, Object> item = new LinkedHashMap<>(article);
                            item.put("type", 0);
                            item.put("category_id", Integer.parseInt(category.getKey()));
                            item.put("category", categoryName);
                            item.put("label", categoryName);
                            found.add(item);
                        }
                    }
                }
                int from = Math.min(found.size(), params.getOrDefault("pos", "").isEmpty() ? 0 : Integer.parseInt(params.get("pos")));
                int to = Math.min(found.size(), from + Integer.parseInt(params.getOrDefault("count", "10")));
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("items", new ArrayList<>(found.subList(from, to)));
                page.put("pos", String.valueOf(to));
                if ("0".equals(params.get("mode"))) {
                    send(exchange, 200, page);
                    break;
                }
                out.put("detail", asMap(asMap(kilat.get("topics")).get(params.getOrDefault("category_id", ""))).getOrDefault("detail", ""));
                out.put("items", page);
                send(exchange, 200, out);
                break;
            case "read_count":
                // A push's page was read (EventArticleListActivity: form fields user_id, category_id,
                // device_id, param, notification_type), counted in memory.
                synchronized (readCounts) {
                    readCounts.add(new LinkedHashMap<>(params));
                }
                out.put("error", 0);
                send(exchange, 200, out);
                break;
            case "register_token":
                // A device's push token (GcmTokenRegisterService, form field token), kept in memory.
                String token = params.get("token");
                if (token == null || token.isEmpty()) {
                    send(exchange, 400, error("token is required"));
                    break;
                }
                synchronized (registeredTokens) {
                    registeredTokens.add(token);
                }
                System.out.println("  token " + token); // the registered token, to the server's log
                out.put("registered", true);
                send(exchange, 200, out);
                break;
            case "login":
                // The older sign-in (form platform, device_id): the "kilat"."accounts" entry of that
                // platform with a new session token, else 404.
                Map<String, Object> account = asMap(asMap(kilat.get("accounts")).get(params.getOrDefault("platform", "")));
                if (account.isEmpty()) {
                    send(exchange, 404, error("no account for this platform"));
                    break;
                }
                Map<String, Object> user = new LinkedHashMap<>(account);
                user.put("token", "kilat-" + account.get("id") + "-" + kilatLogins.incrementAndGet());
                out.put("error", 0);
                out.put("user", user);
                send(exchange, 200, out);
                break;
            case "polling":
                // A poll by id: {"items": {"contentType": 7, "displayType", "attributes": the
                // "kilat"."polls" entry, its options' counts with the votes cast here}}, else 404.
                Map<String, Object> poll = pollWithVotes(kilat, params.getOrDefault("id", ""));
                if (poll == null) {
                    send(exchange, 404, error("no such poll"));
                    break;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("contentType", 7);
                item.put("displayType", 1);
                item.put("attributes", poll);
                out.put("items", item);
                send(exchange, 200, out);
                break;
            case "vote":
                // A vote (form pollId, pollItem, token), counted in memory: the poll as it stands
                // now; 403 without a token, 404 for an unknown poll or option.
                if (params.getOrDefault("token", "").isEmpty()) {
                    send(exchange, 403, error("login required"));
                    break;
                }
                Map<String, Object> voted = pollWithVotes(kilat, params.getOrDefault("pollId", ""));
                String option = params.getOrDefault("pollItem", "");
                if (voted == null || asList(voted.get("voteList")).stream().noneMatch(o -> option.equals(String.valueOf(asMap(o).get("id"))))) {
                    send(exchange, 404, error("no such poll option"));
                    break;
                }
                synchronized (kilatVotes) {
                    kilatVotes.merge(params.get("pollId") + "_" + option, 1L, Long::sum);
                }
                out.put("error", 0);
                out.put("poll", pollWithVotes(kilat, params.get("pollId")));
                send(exchange, 200, out);
                break;
            case "read_status":
                // The content a device read (form device_id, session_id, ids), kept in memory.
                synchronized (kilatReads) {
                    for (String id : params.getOrDefault("ids", "").split(",")) {
                        if (!id.isEmpty()) kilatReads.add(params.getOrDefault("device_id", "") + "/" + id);
                    }
                }
                out.put("read", kilatReads.size());
                send(exchange, 200, out);
                break;
            case "content_info":
                // A video's related videos (the other "kilat"."video_items" of its category) and
                // comments: {"results": {"related": {"items": [...]}, "comments": {"comments", "total"}}}.
                Map<String, Object> video = asMap(asMap(kilat.get("video_items")).get(params.getOrDefault("id", "")));
                if (video.isEmpty()) {
                    send(exchange, 404, error("no such video"));
                    break;
                }
                List<Object> relatedVideos = new ArrayList<>();
                for (Map.Entry<String, Object> other : asMap(kilat.get("video_items")).entrySet()) {
                    Map<String, Object> attributes = asMap(other.getValue());
                    if (!other.getKey().equals(params.get("id")) && attributes.get("categoryId").equals(video.get("categoryId"))) {
                        Map<String, Object> relatedItem = new LinkedHashMap<>();
                        relatedItem.put("contentType", 2);
                        relatedItem.put("displayType", 1);
                        relatedItem.put("attributes", attributes);
                        relatedVideos.add(relatedItem);
                    }
                }
                List<Object> videoComments = new ArrayList<>(asList(asMap(kilat.get("comments")).getOrDefault(params.get("id"), new ArrayList<>())));
                synchronized (kilatComments) {
                    for (Map<String, Object> posted : kilatComments) {
                        if (posted.get("article_id").equals(params.get("id")) && "".equals(posted.get("reply_to"))) {
                            videoComments.add(0, posted);
                        }
                    }
                }
                Map<String, Object> results = new LinkedHashMap<>();
                results.put("related", Collections.singletonMap("items", relatedVideos));
                Map<String, Object> commentPage = new LinkedHashMap<>();
                commentPage.put("comments", videoComments);
                commentPage.put("total", videoComments.size());
                results.put("comments", commentPage);
                out.put("results", results);
                send(exchange, 200, out);
                break;
            case "stream":
                // A video's stream urls by quality level 0-2: {"streamResult": its "streams"}.
                List<Object> streams = asList(asMap(asMap(kilat.get("video_items")).get(params.getOrDefault("id", ""))).get("streams"));
                if (streams.isEmpty()) {
                    send(exchange, 404, error("no stream"));
                    break;
                }
                out.put("streamResult", streams);
                send(exchange, 200, out);
                break;
            case "videos":
                // A category's videos, by category_id: {"videos": [{"id", "title", "url"}...]}, each
                // with its "kilat"."video_items" attributes where that holds it (its page plays those).
                List<Object> listed = new ArrayList<>();
                for (Object v : asList(asMap(kilat.get("videos")).getOrDefault(params.getOrDefault("category_id", ""), new ArrayList<>()))) {
                    Map<String, Object> entry = new LinkedHashMap<>(asMap(v));
                    entry.putAll(asMap(asMap(kilat.get("video_items")).get(String.valueOf(entry.get("id")))));
                    listed.add(entry);
                }
                out.put("videos", listed);
                send(exchange, 200, out);
                break;
            default:
                send(exchange, 404, error("no such endpoint: " + KILAT + path));
        }
    }

    /** The "kilat"."polls" entry of that id, a copy whose options count the votes cast here; null if none. */
    private Map<String, Object> pollWithVotes(Map<String, Object> kilat, String id) {
        Map<String, Object> stored = asMap(asMap(kilat.get("polls")).get(id));
        if (stored.isEmpty()) return null;
        Map<String, Object> poll = new LinkedHashMap<>(stored);
        List<Object> options = new ArrayList<>();
        long total = 0;
        synchronized (kilatVotes) {
            for (Object o : asList(stored.get("voteList"))) {
                Map<String, Object> option = new LinkedHashMap<>(asMap(o));
                long count = ((Number) option.getOrDefault("count", 0)).longValue()
                        + kilatVotes.getOrDefault(id + "_" + option.get("id"), 0L);
                option.put("count", count);
                total += count;
                options.add(option);
            }
        }
        poll.put("voteList", options);
        poll.put("voteTotal", total);
        return poll;
    }

    private void babe(HttpExchange exchange, String path) throws IOException {
        Map<String, Object> popup = asMap(asMap(data.get("luckycat")).get("upgrade_popup"));
        if (popup.isEmpty()) {
            send(exchange, 404, luckyCatAnswer(-1, "no upgrade popup", null));
        } else if (path.equals("get_upgrade_popup")) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("has_done_upgrade_task", Boolean.TRUE.equals(popup.get("has_done_upgrade_task"))
                    || rewardedTasks.contains("babe/upgrade"));
            answer.put("has_clicked_old_babe_popup", popup.getOrDefault("has_clicked_old_babe_popup", false));
            answer.put("amount", popup.getOrDefault("amount", 0));
            send(exchange, 200, luckyCatAnswer(0, "success", answer));
        } else if (path.equals("task/done/upgrade")) {
            rewardedTasks.add("babe/upgrade");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("url", popup.getOrDefault("withdraw_url", ""));
            send(exchange, 200, luckyCatAnswer(0, "success", answer));
        } else {
            send(exchange, 404, luckyCatAnswer(-1, "no such endpoint: " + path, null));
        }
    }

    private static Map<String, Object> luckyCatAnswer(int errNo, String tips, Object payload) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("err_no", errNo);
        out.put("err_tips", tips);
        if (payload != null) {
            out.put("data", payload);
        }
        return out;
    }

    /** The file's "topic_groups" as topic_grouping_list sections, without the used topics. */
    private Map<String, Object> topicStream(String body) {
        Set<String> used = new java.util.HashSet<>();
        Object posted = body.startsWith("{") ? Json.parse(body) : null;
        if (posted instanceof Map && asMap(posted).get("used_forum_ids") instanceof List) {
            for (Object id : asList(asMap(posted).get("used_forum_ids"))) {
                used.add(idText(id));
            }
        }
        List<Object> groups = new ArrayList<>();
        int count = 0;
        for (Object group : asList(data.getOrDefault("topic_groups", new ArrayList<>()))) {
            List<Object> items = new ArrayList<>();
            for (Object topic : asList(asMap(group).getOrDefault("topics", new ArrayList<>()))) {
                if (!used.contains(idText(asMap(topic).get("id")))) {
                    items.add(topicSug(topic));
                }
            }
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("name", asMap(group).getOrDefault("name", ""));
            section.put("data", items);
            groups.add(section);
            count += items.size();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("has_more", false);
        out.put("offset", count);
        out.put("topic_grouping_list", groups);
        return out;
    }

    /** The file's "super_topics" of one tab as a single topic_grouping_list section. */
    private Map<String, Object> superTopicStream(String tabKey) {
        List<Object> items = new ArrayList<>();
        for (Object topic : asList(asMap(data.getOrDefault("super_topics", new LinkedHashMap<>())).getOrDefault(tabKey, new ArrayList<>()))) {
            items.add(topicSug(topic));
        }
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("name", "");
        section.put("data", items);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("has_more", false);
        out.put("offset", items.size());
        out.put("topic_grouping_list", List.of(section));
        return out;
    }

    /** The super groups of every tab whose name holds the keyword (any case), each once. */
    private Map<String, Object> superTopicSugs(String keyword) {
        String wanted = keyword.toLowerCase(java.util.Locale.ROOT);
        Set<String> seen = new java.util.HashSet<>();
        List<Object> sugs = new ArrayList<>();
        for (Object topics : asMap(data.getOrDefault("super_topics", new LinkedHashMap<>())).values()) {
            for (Object topic : asList(topics)) {
                String name = String.valueOf(asMap(topic).get("name")).toLowerCase(java.util.Locale.ROOT);
                if (name.contains(wanted) && seen.add(idText(asMap(topic).get("id")))) {
                    sugs.add(topicSug(topic));
                }
            }
        }
        return sugs(sugs);
    }

    /** The topics of every group whose name holds the keyword (any case), each once. */
    private Map<String, Object> topicSugs(String keyword) {
        String wanted = keyword.toLowerCase(java.util.Locale.ROOT);
        Set<String> seen = new java.util.HashSet<>();
        List<Object> sugs = new ArrayList<>();
        for (Object group : asList(data.getOrDefault("topic_groups", new ArrayList<>()))) {
            for (Object topic : asList(asMap(group).getOrDefault("topics", new ArrayList<>()))) {
                String name = String.valueOf(asMap(topic).get("name")).toLowerCase(java.util.Locale.ROOT);
                if (name.contains(wanted) && seen.add(idText(asMap(topic).get("id")))) {
                    sugs.add(topicSug(topic));
                }
            }
        }
        return sugs(sugs);
    }

    private Map<String, Object> sugs(List<Object> sugs) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sug_search_id", sugIds.incrementAndGet());
        out.put("impr_id", sugIds.get());
        out.put("sugs", sugs);
        return out;
    }

    /**
     * The main search's suggestions: the words (wordSugs), then the users and topics that hold the keyword.
     */
    private List<Object> generalSugs(String keyword) {
        List<Object> sugs = wordSugs(keyword);
        sugs.addAll(userMatches(keyword));
        sugs.addAll(asList(topicSugs(keyword).get("sugs")));
        return sugs;
    }

    /**
     * The file's "search_words" that hold the keyword (any case) as word items (type 1) with where it stands in them.
     */
    private List<Object> wordSugs(String keyword) {
        String wanted = keyword.toLowerCase(java.util.Locale.ROOT);
        List<Object> sugs = new ArrayList<>();
        long id = 0;
        for (Object word : asList(data.getOrDefault("search_words", new ArrayList<>()))) {
            id++;
            if (String.valueOf(word).toLowerCase(java.util.Locale.ROOT).contains(wanted)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", 1);
                item.put("rec_type", 1);
                item.put("id", id);
                item.put("text", word);
                item.put("data", word);
                // The typed part, to highlight (first and last index, both inclusive).
                Map<String, Object> range = new LinkedHashMap<>();
                int at = String.valueOf(word).toLowerCase(java.util.Locale.ROOT).indexOf(wanted);
                range.put("start_pos", at);
                range.put("end_pos", at + wanted.length() - 1);
                item.put("highlight_pos_list", java.util.Collections.singletonList(range));
                sugs.add(item);
            }
        }
        return sugs;
    }

    /**
     * A page of the topics (type 1) and users (type 2) whose name holds the keyword, each once; the
     * result page's tabs ask for theirs alone (search_tab "forum": topics, "user": users).
     */
    private Map<String, Object> generalSearch(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "");
        String tab = params.getOrDefault("search_tab", "");
        List<Object> all = new ArrayList<>();
        if (!"user".equals(tab) && !"forum".equals(tab)) {
            // The all tab's feed (SearchRequestSource, cards through CardTransformHelper): first the
            // feed's posts whose title holds the keyword, each once.
            all.addAll(postMatches(keyword, tab));
        }
        // The latest, photo, video and in-topic tabs list posts alone.
        boolean postsOnly = java.util.Arrays.asList("real_time", "photo", "video", "search_in_topic").contains(tab);
        if (!postsOnly && !"user".equals(tab) && !"forum".equals(tab) && !keyword.isEmpty()) {
            // The all tab's Aladdin results come first: the file's "search_aladdin" whose topic
            // ("forum_info") name holds the keyword.
            List<Object> aladdins = new ArrayList<>();
            for (Object aladdin : asList(data.getOrDefault("search_aladdin", new ArrayList<>()))) {
                String name = String.valueOf(asMap(asMap(aladdin).get("forum_info")).get("name"));
                if (name.toLowerCase(java.util.Locale.ROOT).contains(keyword.toLowerCase(java.util.Locale.ROOT))) {
                    aladdins.add(searchItem(3, aladdin));
                }
            }
            all.addAll(0, aladdins);
            // Before them the file's correction of the keyword ("search_corrections": its "query"
            // is the keyword), as a correction item (type 422).
            for (Object correction : asList(data.getOrDefault("search_corrections", new ArrayList<>()))) {
                if (keyword.equalsIgnoreCase(String.valueOf(asMap(correction).get("query")))) {
                    Map<String, Object> item = searchItem(422, correction);
                    // The search it corrects: its id (none on a first search) and impression id.
                    String searchId = params.getOrDefault("search_id", "");
                    item.put("search_id", searchId.isEmpty() ? 0L : Long.parseLong(searchId));
                    item.put("impr_id", String.valueOf(item.get("search_id")));
                    all.add(0, item);
                }
            }
        }
        for (Object sug : "user".equals(tab) || postsOnly ? new ArrayList<>() : asList(topicSugs(keyword).get("sugs"))) {
            all.add(searchItem(1, asMap(sug).get("data")));
        }
        for (Object sug : "forum".equals(tab) || postsOnly ? new ArrayList<>() : userMatches(keyword)) {
            all.add(searchItem(2, asMap(sug).get("data")));
        }
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", "20"));
        int end = Math.min(all.size(), offset + count);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("items", offset < end ? all.subList(offset, end) : new ArrayList<>());
        out.put("has_more", end < all.size());
        out.put("offset", end);
        // A first search sends no search id yet (an empty one).
        String searchId = params.getOrDefault("search_id", "");
        out.put("search_id", searchId.isEmpty() ? 0L : Long.parseLong(searchId));
        // The search in a topic keeps its own one tab.
        if ("1".equals(params.get("need_search_tab_list")) && !"search_in_topic".equals(tab)) {
            out.put("search_tab_list", data.getOrDefault("search_tabs", new ArrayList<>()));
        }
        return out;
    }

    /**
     * The feed's posts (any category) whose title holds the keyword, each once; for the photo tab
     * those with pictures ("image_list"), for the video tab those of the video tab's categories
     * (the file's "tabs"."video").
     */
    private List<Object> postMatches(String keyword, String tab) {
        String wanted = keyword.toLowerCase(java.util.Locale.ROOT);
        Set<String> seen = new java.util.HashSet<>();
        Set<String> videoCategories = new java.util.HashSet<>();
        for (Object videoTab : asList(asMap(data.get("tabs")).getOrDefault("video", new ArrayList<>()))) {
            videoCategories.add(String.valueOf(asMap(videoTab).get("category")));
        }
        List<Object> posts = new ArrayList<>();
        for (Map.Entry<String, Object> category : asMap(data.getOrDefault("feed", new LinkedHashMap<>())).entrySet()) {
            if ("video".equals(tab) && !videoCategories.contains(category.getKey())) {
                continue;
            }
            for (Object item : asList(category.getValue())) {
                Object pictures = asMap(item).get("image_list");
                if ("photo".equals(tab) && !(pictures instanceof List && !asList(pictures).isEmpty())) {
                    continue;
                }
                String title = String.valueOf(asMap(item).get("title")).toLowerCase(java.util.Locale.ROOT);
                if (title.contains(wanted) && seen.add(idText(asMap(item).get("id")))) {
                    posts.add(item);
                }
            }
        }
        return posts;
    }

    private static Map<String, Object> searchItem(int type, Object data) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", type);
        item.put("data", data);
        return item;
    }

    /** The file's "user_groups" as history sections of user suggestions. */
    private Map<String, Object> userStream() {
        List<Object> groups = new ArrayList<>();
        for (Object group : asList(data.getOrDefault("user_groups", new ArrayList<>()))) {
            List<Object> items = new ArrayList<>();
            for (Object user : asList(asMap(group).getOrDefault("users", new ArrayList<>()))) {
                items.add(userSug(user));
            }
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("name", asMap(group).getOrDefault("name", ""));
            section.put("data", items);
            groups.add(section);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("has_more", false);
        out.put("offset", 0);
        out.put("history", groups);
        return out;
    }

    /** The users of every group whose name holds the keyword (any case), each once. */
    private List<Object> userMatches(String keyword) {
        String wanted = keyword.toLowerCase(java.util.Locale.ROOT);
        Set<String> seen = new java.util.HashSet<>();
        List<Object> sugs = new ArrayList<>();
        for (Object group : asList(data.getOrDefault("user_groups", new ArrayList<>()))) {
            for (Object user : asList(asMap(group).getOrDefault("users", new ArrayList<>()))) {
                String name = String.valueOf(asMap(user).get("name")).toLowerCase(java.util.Locale.ROOT);
                if (name.contains(wanted) && seen.add(idText(asMap(user).get("user_id")))) {
                    sugs.add(userSug(user));
                }
            }
        }
        return sugs;
    }

    /** A user as a search suggestion item (type 2, SearchSugData): its name and the user. */
    private static Map<String, Object> userSug(Object user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", 2);
        item.put("rec_type", 1);
        item.put("id", asMap(user).get("user_id"));
        item.put("text", asMap(user).get("name"));
        item.put("data", user);
        return item;
    }

    /** A topic as a search suggestion item (type 3, SearchTopicItem): its name and the topic. */
    private static Map<String, Object> topicSug(Object topic) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", 3);
        item.put("rec_type", 1);
        item.put("id", asMap(topic).get("id"));
        item.put("text", asMap(topic).get("name"));
        item.put("data", topic);
        return item;
    }

    /** The file's "music" song lists (tracks) as the store's first page. */
    private Map<String, Object> musicFeed() {
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("cursor", musicImpressions.incrementAndGet());
        pageInfo.put("list_id", 0);
        pageInfo.put("next_offset", 0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("tracks", asMap(data.get("music")).getOrDefault("tracks", new ArrayList<>()));
        out.put("offset", 0);
        out.put("page_info", pageInfo);
        return out;
    }

    /** A page (offset, count) of a song list's songs, or of the starred ones in the file's order. */
    private Map<String, Object> songPage(String listId, boolean favorites, Map<String, String> params) {
        List<Object> songs = new ArrayList<>();
        if (favorites) {
            for (Object list : asMap(asMap(data.get("music")).get("songs")).values()) {
                for (Object song : asList(list)) {
                    if (favoriteSongs.contains(idText(asMap(song).get("id"))) && !songs.contains(song)) {
                        songs.add(song);
                    }
                }
            }
        } else {
            songs.addAll(asList(asMap(asMap(data.get("music")).get("songs")).get(listId)));
        }
        int offset = Math.max(0, Integer.parseInt(params.getOrDefault("offset", "0")));
        int count = Math.max(1, Integer.parseInt(params.getOrDefault("count", "20")));
        List<Object> page = new ArrayList<>(songs.subList(Math.min(offset, songs.size()), Math.min(offset + count, songs.size())));
        Map<String, Object> offsets = new LinkedHashMap<>();
        offsets.put(listId, offset);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("songs", page);
        out.put("count", page.size());
        out.put("cursor", musicImpressions.incrementAndGet());
        out.put("offset", offset);
        out.put("has_more", offset + page.size() < songs.size());
        out.put("offsets", offsets);
        return out;
    }

    /** The song of any list in the file's "music" with this id, or null. */
    private Object findSong(String songId) {
        for (Object list : asMap(asMap(data.get("music")).get("songs")).values()) {
            for (Object song : asList(list)) {
                if (idText(asMap(song).get("id")).equals(songId)) {
                    return song;
                }
            }
        }
        return null;
    }

    private static String idText(Object id) {
        return id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
    }

    /**
     * A copy of the feed item of a group (by its group_id or id), with its group_id and item_id
     * (its own, else the group's); null when no feed item has it.
     */
    private Map<String, Object> feedItem(String groupId) {
        for (Object items : asMap(data.get("feed")).values()) {
            for (Object item : asList(items)) {
                Map<String, Object> article = item instanceof Map ? asMap(item) : null;
                if (article != null && (groupId.equals(String.valueOf(article.get("id")))
                        || groupId.equals(String.valueOf(article.get("group_id"))))) {
                    Map<String, Object> copy = new LinkedHashMap<>(article);
                    copy.put("group_id", Long.parseLong(groupId));
                    copy.putIfAbsent("item_id", copy.get("group_id"));
                    return copy;
                }
            }
        }
        return null;
    }

    /**
     * Counts a vote ({"vote_id", "option_ids"}) in the feed item's "vote_info": each chosen option
     * gains one and is selected, the total grows by one, the poll is voted. The poll as the app
     * reads it (Poll): status 0, or 2 with nothing counted when the poll was voted before; null
     * when no feed item has the poll.
     */
    private Map<String, Object> vote(String body) {
        Map<String, Object> posted = asMap(Json.parse(body));
        String pollId = idText(posted.get("vote_id"));
        List<String> chosen = new ArrayList<>();
        for (Object id : asList(posted.get("option_ids"))) {
            chosen.add(idText(id));
        }
        for (Object items : asMap(data.get("feed")).values()) {
            for (Object item : asList(items)) {
                Map<String, Object> info = item instanceof Map ? asMap(asMap(item).get("vote_info")) : Collections.emptyMap();
                if (!pollId.equals(idText(info.get("id")))) {
                    continue;
                }
                Map<String, Object> poll = new LinkedHashMap<>(info);
                synchronized (info) {
                    boolean before = Boolean.TRUE.equals(info.get("voted"));
                    if (!before) {
                        for (Object option : asList(info.get("options"))) {
                            Map<String, Object> o = asMap(option);
                            if (chosen.contains(idText(o.get("id")))) {
                                o.put("count", ((Number) o.getOrDefault("count", 0)).intValue() + 1);
                                o.put("selected", true);
                            }
                        }
                        info.put("total_count", ((Number) info.getOrDefault("total_count", 0)).intValue() + 1);
                        info.put("voted", true);
                    }
                    poll.putAll(info);
                    poll.put("status", before ? 2 : 0);
                    poll.put("voted_before", before);
                }
                return poll;
            }
        }
        return null;
    }

    /**
     * Counts a PK vote ({"module_id", "module_type", "pk_value"}: 1 yes, 2 no) in the feed item's
     * "module_info.content.pk": its side's count and the joined count gain one, pk_value is the
     * user's side; a second vote changes nothing. The pk as stored; null when no feed item's module
     * has the id or the value is neither side.
     */
    private Map<String, Object> pkVote(String body) {
        Map<String, Object> posted = asMap(Json.parse(body));
        String moduleId = idText(posted.get("module_id"));
        int value = posted.get("pk_value") instanceof Number ? ((Number) posted.get("pk_value")).intValue() : 0;
        if (value != 1 && value != 2) {
            return null;
        }
        for (Object items : asMap(data.get("feed")).values()) {
            for (Object item : asList(items)) {
                Map<String, Object> module = item instanceof Map ? asMap(asMap(item).get("module_info")) : Collections.emptyMap();
                if (!moduleId.equals(idText(module.get("module_id")))) {
                    continue;
                }
                if (!(asMap(module.get("content")).get("pk") instanceof Map)) {
                    return null;
                }
                Map<String, Object> pk = asMap(asMap(module.get("content")).get("pk"));
                synchronized (pk) {
                    if (((Number) pk.getOrDefault("pk_value", 0)).intValue() == 0) {
                        String side = value == 1 ? "yes_counts" : "no_counts";
                        pk.put(side, ((Number) pk.getOrDefault(side, 0)).longValue() + 1);
                        pk.put("join_counts", ((Number) pk.getOrDefault("join_counts", 0)).longValue() + 1);
                        pk.put("pk_value", value);
                    }
                    return new LinkedHashMap<>(pk);
                }
            }
        }
        return null;
    }

    /**
     * A page of the blocked users (BlockUserList): the file's "blocked" after the one whose user_id
     * is last_id (from the start when 0), count at a time; last_id is the page's last one.
     */
    private Map<String, Object> blockedPage(Map<String, String> params) {
        List<Object> all;
        synchronized (data) {
            all = new ArrayList<>(asList(data.getOrDefault("blocked", new ArrayList<>())));
        }
        String lastId = String.valueOf(longParam(params, "last_id", 0));
        int start = 0;
        for (int i = 0; i < all.size(); i++) {
            if (idText(asMap(all.get(i)).get("user_id")).equals(lastId)) {
                start = i + 1;
            }
        }
        int end = Math.min(all.size(), start + Math.max(1, intParam(params, "count", 20)));
        List<Object> page = new ArrayList<>(all.subList(start, end));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("blocking_users", page);
        out.put("has_more", end < all.size());
        out.put("last_id", page.isEmpty() ? 0L : asMap(page.get(page.size() - 1)).get("user_id"));
        return out;
    }

    /** A block adds the user to "blocked" (name and avatar from "profiles"), an unblock takes them out. */
    private void closeMatchCards(String cardId, boolean all) {
        synchronized (data) {
            for (Object items : asMap(data.get("feed")).values()) {
                asList(items).removeIf(item -> item instanceof Map && "621".equals(idText(asMap(item).get("cell_type")))
                        && (all || cardId.equals(idText(asMap(item).get("id")))));
            }
        }
    }

    private void setBlocked(String userId, boolean blocked) {
        synchronized (data) {
            List<Object> list = asList(data.computeIfAbsent("blocked", k -> new ArrayList<>()));
            list.removeIf(u -> idText(asMap(u).get("user_id")).equals(userId));
            if (blocked) {
                Map<String, Object> profile = asMap(asMap(data.get("profiles")).get(userId));
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("user_id", Long.parseLong(userId));
                user.put("name", profile.get("name"));
                user.put("avatar_url", profile.get("avatar_url"));
                list.add(user);
            }
        }
    }

    /** A page of a post's comments: the posted ones, then the file's, offset and count at a time. */
    private Map<String, Object> commentPage(Map<String, String> params) {
        String group = params.getOrDefault("group_id", "");
        List<Object> all = new ArrayList<>(postedComments.getOrDefault(group, new ArrayList<>()));
        Object fileComments = asMap(data.get("comments")).get(group);
        if (fileComments != null) {
            all.addAll(asList(fileComments));
        }
        int offset = Math.max(0, intParam(params, "offset", 0));
        int end = Math.min(all.size(), offset + Math.max(1, intParam(params, "count", 20)));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("comments", offset < end ? all.subList(offset, end) : new ArrayList<>());
        page.put("has_more", end < all.size());
        page.put("offset", Math.max(offset, end));
        return page;
    }

    /** A comment's replies (comment_id, group_id), oldest first, paged by offset and count. */
    private Map<String, Object> replyPage(Map<String, String> params) {
        String group = params.getOrDefault("group_id", "");
        long parent = longParam(params, "comment_id", 0);
        List<Object> all = new ArrayList<>(postedComments.getOrDefault(group, new ArrayList<>()));
        Object fileComments = asMap(data.get("comments")).get(group);
        if (fileComments != null) {
            all.addAll(asList(fileComments));
        }
        List<Object> replies = new ArrayList<>();
        Object parentComment = null;
        for (Object comment : all) {
            Map<String, Object> fields = asMap(comment);
            if (fields.get("id") instanceof Number && ((Number) fields.get("id")).longValue() == parent) {
                parentComment = comment;
            }
            for (String key : new String[] {"reply_to_comment_id", "root_comment_id"}) {
                if (fields.get(key) instanceof Number && ((Number) fields.get(key)).longValue() == parent) {
                    replies.add(0, comment);
                    break;
                }
            }
        }
        int offset = Math.max(0, intParam(params, "offset", 0));
        int end = Math.min(replies.size(), offset + Math.max(1, intParam(params, "count", 20)));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("comments", offset < end ? replies.subList(offset, end) : new ArrayList<>());
        page.put("has_more", end < replies.size());
        page.put("offset", Math.max(offset, end));
        if (parentComment != null) {
            page.put("comment", parentComment);
        }
        return page;
    }

    private Map<String, Object> postComment(String group, String text, Map<String, String> params, HttpExchange exchange) {
        String user = "0";
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher session = cookie == null ? null : Pattern.compile("sessionid=([^;]+)").matcher(cookie);
        if (session != null && session.find()) {
            user = session.group(1);
        }
        Map<String, Object> profile = asMap(asMap(data.get("profiles")).get(user));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", postIds.incrementAndGet());
        comment.put("group_id", Long.parseLong(group));
        comment.put("user_id", Long.parseLong(user));
        comment.put("user_name", profile.getOrDefault("name", "user " + user));
        comment.put("user_profile_image_url", profile.getOrDefault("avatar_url", ""));
        comment.put("text", text);
        if (!params.getOrDefault("image_url", "").isEmpty()) {
            comment.put("image_url", params.get("image_url"));
            comment.put("gif_id", params.getOrDefault("gif_id", ""));
        }
        comment.put("create_time", System.currentTimeMillis() / 1000);
        comment.put("digg_count", 0);
        comment.put("reply_to_comment_id", longParam(params, "reply_to_comment_id", 0));
        postedComments.computeIfAbsent(group, g -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, comment);
        return comment;
    }

    /** The file's "live_rooms" entry whose live_id is the given one, else null. */
    private Map<String, Object> footballMatch(String matchId) {
        for (Object o : asList(data.getOrDefault("football_matches", new ArrayList<>()))) {
            if (idText(asMap(o).get("match_id")).equals(matchId)) {
                return asMap(o);
            }
        }
        return null;
    }

    private Map<String, Object> liveRoom(String liveId) {
        for (Object o : asList(data.getOrDefault("live_rooms", new ArrayList<>()))) {
            if (idText(asMap(o).get("live_id")).equals(liveId)) {
                return asMap(o);
            }
        }
        return null;
    }

    /** A live room's messages, oldest first: the file's, then those posted on /live/talk. */
    public List<Object> chatMessages(String liveId) {
        Map<String, Object> room = liveRoom(liveId);
        List<Object> all = new ArrayList<>(room == null ? new ArrayList<>() : asList(room.getOrDefault("messages", new ArrayList<>())));
        all.addAll(postedTalks.getOrDefault(liveId, Collections.emptyList()));
        return all;
    }

    /** The parameters of the endpoint's last request, with its session token header as TOKEN; null before one. */
    public Map<String, String> lastRequest(String endpoint) {
        return lastRequests.get(endpoint);
    }

    /** The app log's records received so far, oldest first. */
    public List<Map<String, Object>> appLogEvents() {
        return new ArrayList<>(appLogEvents);
    }

    /** The device tokens sent on /service/1/update_token/ so far, oldest first. */
    public List<Map<String, Object>> deviceTokens() {
        return new ArrayList<>(deviceTokens);
    }

    /** The feedback messages posted on /feedback/post_message so far, oldest first. */
    public List<Map<String, Object>> feedbackMessages() {
        return new ArrayList<>(feedbackMessages);
    }

    /**
     * The user's feedback thread: the data file's "feedback" items, then the posted ones (those
     * after min_id when it is given), and its "tips" note.
     */
    private Map<String, Object> feedbackThread(Map<String, String> params) {
        Map<String, Object> seed = asMap(data.get("feedback"));
        long minId = longParam(params, "min_id", 0);
        List<Object> items = new ArrayList<>();
        List<Object> all = new ArrayList<>(asList(seed.getOrDefault("items", new ArrayList<>())));
        all.addAll(feedbackMessages);
        for (Object item : all) {
            if (((Number) asMap(item).getOrDefault("id", 0)).longValue() > minId) {
                items.add(item);
            }
        }
        Map<String, Object> thread = new LinkedHashMap<>();
        thread.put("tips", seed.getOrDefault("tips", ""));
        thread.put("items", items);
        return thread;
    }

    /** BaseResp: success needs message "success" and non-null data. */
    /**
     * A web cell's part by "<id>/<part>" of the file's "web_cells": its template (with its page's
     * url), its data as JSON text, or its page.
     */
    private void webCell(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Map<String, Object> cell = parts.length == 2 ? asMap(asMap(data.get("web_cells")).get(parts[0])) : Collections.emptyMap();
        if (cell.isEmpty()) {
            send(exchange, 404, error("no such web cell: " + path));
        } else if (parts[1].equals("template")) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("template_html", cell.get("template_html"));
            template.put("template_md5", cell.get("template_md5"));
            template.put("base_url", "stub://webcell/" + parts[0] + "/page");
            send(exchange, 200, success(template));
        } else if (parts[1].equals("data")) {
            send(exchange, 200, success(Json.write(cell.get("data"))));
        } else if (parts[1].equals("page")) {
            byte[] bytes = String.valueOf(cell.get("template_html")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            send(exchange, 404, error("no such web cell part: " + path));
        }
    }

    /**
     * The older search page's results for a word as a web page: the topics, users, Aladdin cards and
     * posts that the main search finds for it, one line each; none for an empty word.
     */
    private String searchPage(String query) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escapeHtml(query)).append("</title></head><body><ul>");
        if (!query.isEmpty()) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("keyword", query);
            params.put("count", "50");
            for (Object item : asList(generalSearch(params).get("items"))) {
                Map<String, Object> result = asMap(item);
                Object type = result.get("type");
                Map<String, Object> entry = asMap(result.get("data"));
                String text;
                if (Integer.valueOf(1).equals(type)) {
                    text = "#" + entry.get("name");
                } else if (Integer.valueOf(2).equals(type)) {
                    text = "@" + entry.getOrDefault("name", entry.get("screen_name"));
                } else if (Integer.valueOf(3).equals(type)) {
                    text = "#" + asMap(entry.get("forum_info")).get("name");
                } else {
                    text = String.valueOf(result.get("title"));
                }
                page.append("<li>").append(escapeHtml(text)).append("</li>");
            }
        }
        return page.append("</ul></body></html>").toString();
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> success(Object payload) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", "success");
        out.put("data", payload);
        out.put("server_time", String.valueOf(System.currentTimeMillis() / 1000));
        return out;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", "error");
        out.put("error_message", message);
        return out;
    }

    /** Query parameters, then the body's (a JSON object or a form) for names the query lacks. */
    private static Map<String, String> requestParams(HttpExchange exchange, String body) {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        Map<String, String> bodyParams = new LinkedHashMap<>();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : asMap(Json.parse(body)).entrySet()) {
                Object v = e.getValue();
                if (v == null || v instanceof Map || v instanceof List) {
                    continue;
                }
                bodyParams.put(e.getKey(), String.valueOf(v));
            }
        } else if (!body.isEmpty()) {
            parseForm(body, bodyParams);
        }
        for (Map.Entry<String, String> e : bodyParams.entrySet()) {
            params.putIfAbsent(e.getKey(), e.getValue());
        }
        return params;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    private static byte[] solidPng(String colour) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.replace("#", ""), 16);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        // "stub://" urls of the file point at this server as the app reaches it.
        byte[] bytes = Json.write(body).replace("stub://", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (value == null) {
            return Collections.emptyMap();
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("expected a JSON object, found " + Json.write(value));
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("expected a JSON array, found " + Json.write(value));
        }
        return (List<Object>) value;
    }

    /**
     * The account server's passport calls (AccountServerSignInApi): the file's "accounts"
     * ([{"user_id", "mobile", "screen_name", "avatar_url", "platforms"}...]) and "sms_codes"
     * ({"<number>": "<code>"}: no SMS is sent, the number's code is the file's); a number in
 * "captchas" ({"<number>": "<characters>"}) gets a code only with those characters, else error
 * 1105 with a picture of them ("captcha", Base64; /passport/mobile/refresh_captcha/ at the host root: another). A code sign-in
     * answers the account and sets its session cookie; the other calls act on the session's
     * account; an open bind links the token's platform to it. A wrong code, a number without a
     * code or account, a number bound to another account (2034), an unlinked platform, an open bind without a token answer
     * "error" with its error_code and error_message. Numbers bound or unlinked platforms are kept
     * in memory.
     */
    private void passport(HttpExchange exchange, String endpoint, Map<String, String> params) throws IOException {
        List<Object> accounts = data.containsKey("accounts") ? asList(data.get("accounts")) : new ArrayList<>();
        Map<String, Object> codes = asMap(data.get("sms_codes"));
        String mobile = params.getOrDefault("mobile", "");
        Map<String, Object> account = null;
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher session = cookie == null ? null : Pattern.compile("sessionid=([^;]+)").matcher(cookie);
        String sessionUser = session != null && session.find() ? session.group(1) : "";
        if (endpoint.startsWith("/passport/email/")) {
            email(exchange, endpoint, params, accounts);
            return;
        }
        if (endpoint.equals("/passport/auth/login")) {
            platformLogin(exchange, params, accounts);
            return;
        }
        if (endpoint.equals("/passport/mobile/refresh_captcha/")) {
            send(exchange, 200, lastCaptcha.isEmpty() ? passportError(1106, "No captcha was asked for")
                    : success(Collections.singletonMap("captcha", captchaPicture(lastCaptcha))));
            return;
        }
        if (!List.of("/passport/mobile/send_code", "/passport/mobile/sms_login", "/passport/mobile/bind", "/passport/mobile/change",
                "/passport/mobile/validate_code", "/passport/auth/unbind", "/passport/user/info", "/passport/open/bind").contains(endpoint)) {
            send(exchange, 404, error("no such endpoint: " + endpoint));
            return;
        }
        synchronized (accounts) {
            for (Object o : accounts) {
                Map<String, Object> a = asMap(o);
                boolean match = endpoint.equals("/passport/mobile/sms_login")
                        ? mobile.equals(String.valueOf(a.get("mobile")))
                        : sessionUser.equals(String.valueOf(a.get("user_id")));
                if (match) {
                    account = a;
                }
            }
            boolean codeNeeded = endpoint.startsWith("/passport/mobile/") && !endpoint.equals("/passport/mobile/send_code");
            String code = mobile.isEmpty() && account != null ? String.valueOf(codes.get(String.valueOf(account.get("mobile")))) : String.valueOf(codes.get(mobile));
            if (endpoint.equals("/passport/mobile/send_code")) {
                Object captcha = asMap(data.get("captchas")).get(mobile.isEmpty() && account != null ? String.valueOf(account.get("mobile")) : mobile);
                if (captcha != null && !String.valueOf(captcha).equalsIgnoreCase(params.getOrDefault("captcha", ""))) {
                    lastCaptcha = String.valueOf(captcha);
                    Map<String, Object> out = passportError(1105, "Enter the characters in the picture");
                    out.put("data", Collections.singletonMap("captcha", captchaPicture(lastCaptcha)));
                    send(exchange, 200, out);
                    return;
                }
                if (!codes.containsKey(mobile.isEmpty() && account != null ? String.valueOf(account.get("mobile")) : mobile)) {
                    send(exchange, 200, passportError(1001, "No code can be sent to this number"));
                } else {
                    send(exchange, 200, success(Collections.singletonMap("retry_time", 60)));
                }
                return;
            }
            if (codeNeeded && !code.equals(params.get("code"))) {
                send(exchange, 200, passportError(1202, "The verification code is wrong"));
                return;
            }
            if (!endpoint.equals("/passport/mobile/sms_login")) {
                if (account == null) {
                    send(exchange, 200, passportError(1, "Not signed in"));
                    return;
                }
                if (endpoint.equals("/passport/mobile/bind") || endpoint.equals("/passport/mobile/change")) {
                    for (Object o : accounts) {
                        if (o != account && mobile.equals(String.valueOf(asMap(o).get("mobile")))) {
                            send(exchange, 200, passportError(2034, "This number is linked to another account"));
                            return;
                        }
                    }
                    account.put("mobile", mobile);
                } else if (endpoint.equals("/passport/auth/unbind")) {
                    List<Object> platforms = new ArrayList<>(account.containsKey("platforms") ? asList(account.get("platforms")) : new ArrayList<>());
                    if (!platforms.remove(params.get("platform"))) {
                        send(exchange, 200, passportError(1041, "This account is not linked to " + params.get("platform")));
                        return;
                    }
                    account.put("platforms", platforms);
                } else if (endpoint.equals("/passport/open/bind")) {
                    if (params.getOrDefault("token", "").isEmpty()) {
                        send(exchange, 200, passportError(1042, "The other app's account is not authorized"));
                        return;
                    }
                    List<Object> platforms = new ArrayList<>(account.containsKey("platforms") ? asList(account.get("platforms")) : new ArrayList<>());
                    if (!platforms.contains(params.get("platform"))) {
                        platforms.add(params.get("platform"));
                    }
                    account.put("platforms", platforms);
                }
            }
            if (account == null) {
                send(exchange, 200, passportError(1011, "No account uses this number"));
                return;
            }
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + account.get("user_id") + "; Path=/");
            exchange.getResponseHeaders().add(TOKEN, "token-" + java.util.UUID.randomUUID());
            Map<String, Object> user = new LinkedHashMap<>(account);
            user.put("session_key", String.valueOf(account.get("user_id")));
            List<Object> connects = new ArrayList<>(); // the linked platforms, as the app reads them
            for (Object platform : account.containsKey("platforms") ? asList(account.get("platforms")) : new ArrayList<>()) {
                connects.add(Collections.singletonMap("platform", platform));
            }
            user.put("connects", connects);
            send(exchange, 200, success(user));
        }
    }

    /**
     * The e-mail calls: "login" answers the account whose "email" and "password" match (error 1011
     * for an unknown e-mail, 1009 for a wrong password) and sets its session cookie; "send_code"
     * (sign-up: the activation mail, which is not sent) and "register" add an account for a new
     * e-mail in memory (1023 when the e-mail is taken, 1051 for a password under 6 characters).
     */
    private void email(HttpExchange exchange, String endpoint, Map<String, String> params, List<Object> accounts) throws IOException {
        String email = params.getOrDefault("email", "").trim();
        String password = params.getOrDefault("password", "");
        if (!List.of("/passport/email/login", "/passport/email/send_code", "/passport/email/register").contains(endpoint)) {
            send(exchange, 404, error("no such endpoint: " + endpoint));
            return;
        }
        synchronized (accounts) {
            Map<String, Object> account = null;
            long lastId = 0;
            for (Object o : accounts) {
                Map<String, Object> a = asMap(o);
                if (email.equalsIgnoreCase(String.valueOf(a.get("email")))) {
                    account = a;
                }
                lastId = Math.max(lastId, Long.parseLong(idText(a.get("user_id"))));
            }
            if (endpoint.equals("/passport/email/login")) {
                if (account == null) {
                    send(exchange, 200, passportError(1011, "No account uses this e-mail"));
                    return;
                }
                if (!password.equals(String.valueOf(account.get("password")))) {
                    send(exchange, 200, passportError(1009, "The password is wrong"));
                    return;
                }
            } else {
                if (account != null) {
                    send(exchange, 200, passportError(1023, "This e-mail is already registered"));
                    return;
                }
                if (password.length() < 6) {
                    send(exchange, 200, passportError(1051, "The password needs at least 6 characters"));
                    return;
                }
                account = new LinkedHashMap<>();
                account.put("user_id", lastId + 1);
                account.put("email", email);
                account.put("password", password);
                account.put("screen_name", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
                account.put("avatar_url", "");
                account.put("platforms", new ArrayList<>());
                accounts.add(account);
                if (endpoint.equals("/passport/email/send_code")) {
                    send(exchange, 200, success(Collections.singletonMap("email", email)));
                    return;
                }
            }
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + account.get("user_id") + "; Path=/");
            exchange.getResponseHeaders().add(TOKEN, "token-" + java.util.UUID.randomUUID());
            Map<String, Object> user = new LinkedHashMap<>(account);
            user.remove("password");
            user.put("session_key", String.valueOf(account.get("user_id")));
            send(exchange, 200, success(user));
        }
    }

    /** A picture of the characters (a 120x40 PNG, black on white) as Base64. */
    private static String captchaPicture(String characters) throws IOException {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 120, 40);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
        graphics.drawString(characters, 20, 30);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * A platform sign-in (SocialAccountManager.login): "access_token" (Google: "access_token_secret")
     * must be the token of the file's "platform_users" entry of "platform" (else 1032); its
     * "user_id" account signs in when it still lists the platform, else a new account for the
     * platform's user is added in memory ("is_new_user").
     */
    private void platformLogin(HttpExchange exchange, Map<String, String> params, List<Object> accounts) throws IOException {
        String platform = params.getOrDefault("platform", "");
        Map<String, Object> user = asMap(asMap(data.get("platform_users")).get(platform));
        String token = params.getOrDefault("access_token", "").isEmpty() ? params.getOrDefault("access_token_secret", "") : params.get("access_token");
        if (user.isEmpty() || !token.equals(String.valueOf(user.get("token")))) {
            send(exchange, 200, passportError(1032, "The " + platform + " sign-in is no longer valid"));
            return;
        }
        synchronized (accounts) {
            Map<String, Object> account = null;
            long lastId = 0;
            for (Object o : accounts) {
                Map<String, Object> a = asMap(o);
                if (idText(a.get("user_id")).equals(idText(user.get("user_id")))
                        && a.containsKey("platforms") && asList(a.get("platforms")).contains(platform)) {
                    account = a;
                }
                lastId = Math.max(lastId, Long.parseLong(idText(a.get("user_id"))));
            }
            boolean isNew = account == null;
            if (isNew) {
                account = new LinkedHashMap<>();
                account.put("user_id", lastId + 1);
                account.put("screen_name", String.valueOf(user.getOrDefault("name", platform + " user")));
                account.put("avatar_url", "");
                account.put("platforms", new ArrayList<>(List.of(platform)));
                accounts.add(account);
            }
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + account.get("user_id") + "; Path=/");
            exchange.getResponseHeaders().add(TOKEN, "token-" + java.util.UUID.randomUUID());
            Map<String, Object> out = new LinkedHashMap<>(account);
            out.remove("password");
            out.put("session_key", String.valueOf(account.get("user_id")));
            out.put("is_new_user", isNew);
            send(exchange, 200, success(out));
        }
    }

    private static Map<String, Object> passportError(int code, String message) {
        Map<String, Object> out = error(message);
        out.put("error_code", code);
        return out;
    }
}
