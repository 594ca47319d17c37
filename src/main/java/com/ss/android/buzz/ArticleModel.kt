/*
 * Models one feed post as Gson maps it from the server's JSON, with nested parts such as the
 * video, the author and a reposted post held in their own types. Both parse overloads and register
 * end in normalizeVideos, which fills fields the JSON does not carry directly. Gson builds the
 * object through its no-argument constructor, so initial values stay for keys absent from the
 * JSON, while @Transient fields are skipped by Gson and hold only what the app sets. Several
 * read-only properties give other names to stored fields, so writing through them changes the same
 * value.
 */
package com.ss.android.buzz

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.utils.GsonProvider
import kotlin.jvm.Transient

class ArticleModel : BuzzShareModel(), BuzzTagMarker {
    companion object {
        /**
         * JSON key names kept as strings; DETAIL_LOAD_URL_SILENCED is the same key that fills
         * enableSilencedUrl.
         */
        const val HAS_MORE = "has_more"
        const val ITEMS = "items"

        const val AVATAR_CLICKABLE = "avatar_clickable"
        const val BAN_COMMENT = "ban_comment"
        const val DETAIL_LOAD_URL_SILENCED = "detail_load_url_silenced"
        const val KEYWORDS = "keywords"
        const val PRELOAD_WEB = "preload_web"
        const val SHOW_ACTION_BUTTON = "show_action_button"
        const val SHOW_OPTION_BUTTON = "show_option_button"
        const val GROUP_FLAGS = "group_flags"
        const val COVER = "cover"
        const val ORIGIN_URL = "origin_url"
        const val USER_PROFILE_IMAGE_URL = "user_profile_image_url"
        const val USER_VERIFIED = "user_verified"
        const val REPLY_INDEX = "reply_index"
        const val TEXT = "text"
        const val REPLY_COUNT = "reply_count"

        /**
         * Parse errors from Gson reach the caller as thrown, unlike in the JsonObject overload.
         */
        fun parse(json: String): ArticleModel {
            val ar = (GsonProvider.getGson().fromJson(json, ArticleModel::class.java))
            normalizeVideos(ar)
            return ar
        }

        fun parse(json: JsonObject): ArticleModel {
            val ar: ArticleModel = try {
                (GsonProvider.getGson().fromJson(json as JsonElement, ArticleModel::class.java))
            } catch (e: Exception) {
                // Wraps any parse failure with the whole JSON text as its message, so the failing
                // payload shows in the stack trace.
                throw RuntimeException(json.toString(), e)
            }
            normalizeVideos(ar)
            return ar
        }

        /**
         * A model built from another form than JSON (the stream's protobuf Article, see
         * FeedItemMapper) gets the same derived fields as parse gives.
         */
        fun register(ar: ArticleModel?) {
            normalizeVideos(ar)
        }

        fun normalizeVideos(ar: ArticleModel?) {
            // When ar or its subscribeItem is null, Kotlin skips the assignment without evaluating
            // its right side, so ar!! never sees null here and register(null) does nothing. It
            // copies isFollowed, read from user_subscription, onto the subscription object.
            ar?.subscribeItem?.isFollowing = ar!!.isFollowed
            ar?.video?.apply {
                // typeInt is derived from the type value by parseVideoType; only the top-level
                // video and the reposted post's video get it, not videos nested deeper.
                typeInt = parseVideoType(type)
            }
            ar?.repostArticle?.video?.apply {
                typeInt = parseVideoType(type)
            }
        }
    }

    @SerializedName("display_tag")
    var displayTag: DisplayTag? = null

    @SerializedName("content")
    var content = ""

    @SerializedName("display_text")
    var displayText = ""

    @SerializedName("comment_count")
    var commentNum: Int = 0

    @SerializedName("image_list")
    var imageList: MutableList<BzImage>? = null

    @SerializedName("video")
    var video: BuzzVideo? = null

    /**
     * Returns the same value as the video property, including null when the JSON has no video.
     */
    fun video(): BuzzVideo? = video

    @SerializedName("digg_count")
    var digNum: Int = 0

    @SerializedName("bury_count")
    var buryNum: Int = 0

    @SerializedName("share_count")
    var shareNum: Int = 0

    @SerializedName("repost_count")
    var repostCount: Int = 0

    @SerializedName("download_count")
    var downloadCount: Int = 0

    @SerializedName("cover_gif")
    var coverGif: BzImage? = null

    @SerializedName("display_url")
    var displayUrl: String? = null

    @SerializedName("large_image")
    var largeCoverUrl: BzImage? = null

    @SerializedName("middle_image")
    var middleCoverUrl: BzImage? = null

    @SerializedName("is_gif_video")
    var isGifVideo: Boolean = false

    /**
     * Kotlin code cannot reassign it; only parsing fills it, otherwise it stays empty.
     */
    @SerializedName("source")
    val sourceName: String = ""

    @SerializedName("delete")
    var delete: Int = 0

    @SerializedName("abstract")
    var abstractText: String = ""

    /**
     * Starts as a default instance, so getTipsText has an object to read when the JSON lacks
     * article_tips.
     */
    @SerializedName("article_tips")
    var articleTips: ArticleTips = ArticleTips()

    @SerializedName("share_url")
    var shareUrl: String = ""

    @SerializedName("share_localization")
    var shareLocalization: String? = null

    @SerializedName("display_read_count")
    var displayReadCount: Int = 0

    @SerializedName("read_count")
    var readCount: Int = 0

    @SerializedName("author")
    var user: BuzzUserInfo2? = null

    /**
     * Reads the same field as user, so author and user are always the same object.
     */
    val author: BuzzUserInfo2?
        get() = user

    @SerializedName("language")
    var language: String? = null

    /**
     * Null when the JSON has no initial_article_status, unlike articleStatus, which defaults to
     * -1.
     */
    @SerializedName("initial_article_status")
    var initStatus: Int? = null

    /**
     * An Int, copied by normalizeVideos onto subscribeItem.isFollowing after parsing.
     */
    @SerializedName("user_subscription")
    var isFollowed: Int = 0

    @SerializedName("subscription")
    var subscribeItem: BuzzUserInfo? = null

    @SerializedName("media_id")
    val mediaId: Long? = 0

    @SerializedName("song_item")
    var songItem: BuzzMusic? = null

    @SerializedName("forum")
    var topic: BuzzTopic? = null

    @SerializedName("top_comments")
    var topComments: List<Comment2>? = null

    @SerializedName("star_comments")
    var topicStarComments: List<Comment2>? = null

    @SerializedName("group_permission_config")
    var groupPermission: BuzzGroupPermission? = null

    @SerializedName("group_modify_status")
    var groupModifyStatus: BuzzFeedItemStatus? = null

    /**
     * Takes mediaId's initial 0 when the object is built; Gson then writes each field from its own
     * key, so a media_id in the JSON does not change this field.
     */
    @SerializedName("modify_time")
    var modifyTime: Long? = mediaId

    @SerializedName("forum_card_background")
    var topicBackground: BuzzTopicBackground? = null

    @SerializedName("share_download_video")
    var shareDownloadVideoInfo: BuzzVideo? = null

    @SerializedName("short_url_info")
    var shortUrlInfo: ShortUrlInfo? = null

    @SerializedName("live")
    var liveRoomInfo: LiveRoom? = null

    @SerializedName("repost_layer")
    var repostLevel: Int = 0

    @SerializedName("hat")
    var hat: Hat? = null

    @SerializedName("location_info")
    var locationInfo: LocationInfo? = null

    @SerializedName("recommend_count")
    var recommendCount: Long = 0

    @SerializedName("gallery")
    var galleryList: MutableList<ImageDescriptor>? = null

    @SerializedName("rich_content")
    var richSpan: RichSpan? = null

    @SerializedName("link_detail")
    var linkDetail: LinkDetail? = null

    @SerializedName("show_helo_icon")
    var showHeloIcon: Int = 0

    @SerializedName("line_words")
    var wordsBgLineWords: List<Int>? = null

    @SerializedName("font_size")
    var wordsBgTextSize: Float? = null

    @SerializedName("interest_forum")
    var interestForum: BuzzTopic? = null

    @SerializedName("super_group")
    var superGroup: BuzzTopic? = null

    /** The topic the author joined the post to. */
    @SerializedName("joined_topic")
    var joinedTopic: BuzzTopic? = null

    fun getDisplayTitle(): String {
        // Falls back to title when richTitle is null, empty or whitespace; null can occur because
        // Gson writes a JSON null even into a non-null Kotlin field. Example: a richTitle of two
        // spaces gives title.
        return if (richTitle.isNullOrBlank()) title else richTitle
    }

    fun getDisplayAbstract(): String? {
        // Unlike the title check, only an empty abstract falls back, so an abstract of spaces is
        // returned as is.
        return if (abstractText.isNotEmpty()) abstractText else articleDescription
    }

    fun getTipsText(): String? {
        // Only tips of type 3 return their content; every other type gives null, so type 2 with
        // content set still gives null.
        return if (articleTips.type == 3) {
            articleTips.content
        } else {
            null
        }
    }

    @SerializedName("description")
    val description: String = ""

    @SerializedName("article_type")
    var articleType: Int = 0

    @SerializedName("article_class")
    var articleClass = ""

    @SerializedName("article_sub_class")
    var articleSubClass = ""

    @SerializedName("cell_type")
    var cellType: Long = 0

    @SerializedName("article_url")
    val articleUrl = ""

    /**
     * -1 stays when the JSON has no detail_type, which tells an absent value from 0; listStyle and
     * articleStatus use the same default.
     */
    @SerializedName("detail_type")
    var detailType: Int = -1

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("group_id")
    var groupId: Long = 0

    @SerializedName("item_id")
    var itemId: Long = 0

    @SerializedName("title")
    var title = ""

    @SerializedName("rich_title")
    var richTitle = ""

    @SerializedName("list_style")
    var listStyle: Int = -1

    @SerializedName("publish_time")
    var publishTime: Long = 0

    /** The publish time, as the latest search tab pages by it (its min_time). */
    val time: Long
        get() = publishTime

    @SerializedName("origin_domain")
    var originDomain: String = ""

    @SerializedName("article_description")
    var articleDescription: String = ""

    @SerializedName("article_status")
    var articleStatus: Int = -1

    @SerializedName("article_status_text")
    var articleStatusText = ""

    /**
     * Nullable, so null tells that the JSON gave no has_edit_permission, apart from an explicit
     * false.
     */
    @SerializedName("has_edit_permission")
    var hasEditPermission: Boolean? = null

    @SerializedName("enable_video_share_download")
    var enableVideoShareDownload = false

    // the video toolbar's save switch (0 not saved) and the warning shown over a sensitive video
    var downloadState: Int = 0
    @SerializedName("warning_text")
    var warningText: String? = null

    @SerializedName("impression_count")
    var impressionCount: Long = 0

    @SerializedName("aggr_type")
    var aggrType: Int = 0

    @SerializedName("log_extra")
    val logExtra: String = ""

    @SerializedName("log_pb")
    val logPb: String = ""

    @SerializedName("action_control")
    var actionControl = ShareSwitches()

    @SerializedName("silence_load_url")
    var silencedUrl: String? = null

    @SerializedName("detail_load_url_silenced")
    var enableSilencedUrl: Boolean = false

    @SerializedName("open_url")
    var opeUrl: String? = null

    @SerializedName("repin_count")
    var repinNum: Int = 0

    @SerializedName("user_digg")
    var userDig: Int = 0

    @SerializedName("user_bury")
    var userBury: Int = 0

    @SerializedName("user_repin")
    var userRepin: Int = 0

    @SerializedName("audio_comment_list")
    var audioComments: MutableList<Any>? = null

    @SerializedName("show_audio_comment")
    var showAudioComment = false

    @SerializedName("pin_status")
    var myPostPinStatus: Int = 0

    /**
     * A reposted post parses as a full ArticleModel by the same mapping; normalizeVideos sets its
     * video type but not its subscription.
     */
    @SerializedName("root_item")
    var repostArticle: ArticleModel? = null

    /**
     * The comment pages' names: the reposted post, the comment count, the post's switches.
     */
    val originItem: ArticleModel?
        get() = repostArticle

    /**
     * Has no field of its own: reads and writes go to commentNum, the comment_count value.
     */
    var commentCount: Int
        get() = commentNum
        set(value) {
            commentNum = value
        }

    /**
     * The same object as actionControl, not a copy.
     */
    val config: ShareSwitches
        get() = actionControl

    /**
     * The group the post's comments belong to: the reposted post's for a repost.
     */
    val sourceGroupId: Long
        get() = repostArticle?.groupId ?: groupId

    /**
     * A comment the comment list shows first (e.g. one a notification points at).
     */
    @SerializedName("top_comment_id")
    var topCommentId: Long = 0

    @SerializedName("replay_status")
    var replayStatus: Int = 0

    @SerializedName("fans_broadcast")
    var fansBroadcast: Int = 0

    @SerializedName("fans_broadcast_link")
    var fansBroadcastLink: String = ""

    @SerializedName("user_label_info")
    var userLabelInfo: String? = null

    @SerializedName("view_count")
    var viewCount: Int = 0

    /**
     * A Double, so fractional values in behot_time are kept.
     */
    @SerializedName("behot_time")
    var hotTime: Double = 0.0

    /**
     * url preview list
     */
    @SerializedName("forum_preview_list")
    var urlPreview: List<SuperTopicPreview>? = null

    @SerializedName("cover_glass_effect")
    var isUseBlurImage: Boolean = false

    @SerializedName("impr_id")
    var imprId: Long = 0

    @SerializedName("greet_text")
    var greetText: String? = null

    @SerializedName("user_greet")
    var userGreet = 0

    @SerializedName("fans_sticker")
    var fansSticker: TopicFansIdentity? = null

    @SerializedName("real_time_reason")
    var realTimeReason: OperationLog? = null

    @SerializedName("distance")
    var distance: String? = null

    /**
     * Gson reads the JSON object's string keys as Long, so a non-numeric key fails the parse.
     */
    @SerializedName("dynamic_banner_patterns")
    var dynamicBannerPatterns: Map<Long, Long>? = null

    @SerializedName("pk_value")
    var pkValue: Int? = null

    @SerializedName("nearby_hot")
    var nearbyHot: Int = 0

    @SerializedName("sames")
    var sames: MutableList<BuzzChallenge>? = null

    @SerializedName("duration")
    var duration: String? = null

    @SerializedName("vote_info")
    var pollInfo: PollData? = null

    /** [pollInfo] as the upload card names it. */
    val pollData: PollData?
        get() = pollInfo

    /**
     * Null when absent, so a missing watermark setting can be told from an explicit false.
     */
    @SerializedName("enable_watermark")
    var enableWaterMark: Boolean? = null

    @SerializedName("floating_player_cover")
    var floatingCover: BzImage? = null

    // How the post is shown (10: the profile's entrance card, not a post of the user's).
    @SerializedName("display_type")
    var displayType: Int = 0


    /**
     * Gson skips transient fields, so sourceTag, metaInfo and fromCache are neither parsed from
     * nor written into JSON.
     */
    @Transient
    var sourceTag: String? = null

    @Transient
    var metaInfo: ArticleExtra? = null

    /**
     * Set to true by the constructor, which Gson also runs, so a parsed model starts as true too
     * until the app changes it.
     */
    @Transient
    var fromCache = true
}
