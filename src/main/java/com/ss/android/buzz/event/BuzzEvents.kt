/*
 * Defines the app's analytics events as nested classes, most of them JsonAsyncEvent subclasses
 * that name their event through getEventName and carry params as fields keyed by Gson's
 * @SerializedName. A caller builds an event, sets its fields, then hands it on for sending, as
 * VoteResult.report does with EventDispatcher.sendEvent. Many constructors take an
 * EventParamHelper and pass the new event to BuzzEventLogger.addParams in init, and some also call
 * helper.trackEvent with the event's name, so these calls run before any field set after
 * construction. MainPageLaunchDuration reads ForegroundTracker timings and may mark them invalid,
 * and EnterCategory and EnterHomepage keep static state.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.account.AccountLaunchState
import com.ss.android.framework.statistic.asyncevent.AbstractStatisticEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.asyncevent.NetworkQualityEvent
import com.ss.android.framework.statistic.asyncevent.PriorityAsyncEvent
import com.ss.android.framework.statistic.asyncevent.PriorityEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.appstate.ForegroundTracker
import com.bd.i18n.lib.slowboat.utils.mergeJson
import org.json.JSONException
import org.json.JSONObject

/**
 * A plain holder with no members of its own. Kotlin nested classes are static by default, so every
 * event is built as BuzzEvents.Name(...) with no BuzzEvents instance and shares no state through
 * this outer class.
 */
class BuzzEvents {

    /**
     * Carries no params. Only the fixed name is sent, so this event just records that the alert
     * appeared.
     */
    class AccountBindAlertShow : JsonAsyncEvent() {

        override fun getEventName(): String = "account_bind_alert_show"
    }

    /**
     * The single constructor property is stored before construction ends and is serialized under
     * "result". A caller must supply it because it has no default.
     */
    class AccountBindAlertResult(
            @SerializedName("result") val result : String
    ) : JsonAsyncEvent() {

        override fun getEventName(): String = "account_bind_alert_result"
    }


    /**
     * The constructor parameters id and hasJoined are not properties themselves. They only seed
     * the two serialized fields declared below, and the Boolean becomes an Int.
     */
    class TopicClick(id:String,hasJoined:Boolean,helper: EventParamHelper): JsonAsyncEvent() {

        init {
            // Kotlin runs initializers in textual order, and this init block sits above the
            // topicId and hasJoined declarations. So addParams and trackEvent run while those two
            // fields still hold their JVM defaults (null and 0), and they are assigned only
            // afterwards.
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        /**
         * eventName, read in the init block above, is this getter seen as a property. The override
         * returns a literal, so it gives the right name even while the object is still being
         * constructed.
         */
        override fun getEventName(): String = "topic_click"

        @SerializedName("topic_id")
        val topicId:String=id

        /**
         * In this initializer, hasJoined refers to the Boolean constructor parameter, which
         * shadows the property being declared. For example, true is stored as 1 and false as 0
         * under the key "has_joined".
         */
        @SerializedName("has_joined")
        var hasJoined:Int= if(hasJoined) 1 else 0
    }

    /**
     * The two fields start from different defaults. A url that is never set goes out as an empty
     * string, while an unset banner_type stays null, and whether a null appears in the JSON
     * depends on how the serializer is set up.
     */
    class FeedBannerShow : JsonAsyncEvent() {
        override fun getEventName(): String = "feed_banner_show"

        @SerializedName("banner_type")
        var banner_type : String? = null

        @SerializedName("url")
        var url : String? = ""
    }

    /**
     * Built with its url in one step. Omitting the argument gives the empty-string default rather
     * than null.
     */
    class FeedBannerClick(
            @SerializedName("url") val url: String? = ""
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "feed_banner_click"
    }

    /**
     * Same shape as FeedBannerClick under another event name. It takes one optional url that
     * defaults to an empty string.
     */
    class ActivityIconTipsShow(
            @SerializedName("url") val url: String? = ""
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "activity_icon_tips_show"
    }

    class ActivityIconTipsClick(
            @SerializedName("url") val url: String? = ""
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "activity_icon_tips_click"
    }

    /**
     * Login state is sent as Int flags rather than Booleans, so callers pass 1 or 0. The cookie
     * may be null, and no check on it is made here.
     */
    class BuzzLoginStatus(
            @SerializedName("is_login") val isLogedIn: Int,
            @SerializedName("cookie") val cookie: String?,
            @SerializedName("has_session_cookie") val hasSessionCookie: Int
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "buzz_login_status"
    }

    class ReselectLanguage : JsonAsyncEvent() {
        override fun getEventName(): String = "rd_reselect_language"
    }

    /**
     * The result stays null until a caller assigns it after construction. There is no constructor
     * parameter for it.
     */
    class LiveApplicationImgUploadResult : JsonAsyncEvent() {
        @SerializedName("result")
        var result: String? = null

        override fun getEventName(): String = "live_application_img_upload_result"
    }

    /**
     * Every field is a nullable Long or String that starts as null. A caller fills in only what it
     * knows before sending the event.
     */
    class ImgViewerStay : JsonAsyncEvent() {
        @SerializedName("duration")
        var duration: Long? = null

        @SerializedName("group_id")
        var groupId: Long? = null

        @SerializedName("live_id")
        var liveId: Long? = null

        @SerializedName("position")
        var position: String? = null

        override fun getEventName(): String = "img_viewer_stay"
    }

    /**
     * Has Java-style field setters alongside public vars. Each returns Unit, so the calls cannot
     * be chained and have to be made one per statement.
     */
    class ImgViewerDownloadResult: JsonAsyncEvent() {
        @SerializedName("conversation_id")
        var conversationId: String? = null

        @SerializedName("conversation_type")
        var conversationType: String? = null

        @SerializedName("image_type")
        var imageType: String? = null

        @SerializedName("position")
        var position: String? = null

        @SerializedName("result")
        var result: String? = null

        /**
         * The function and the property share the name position. Kotlin tells them apart by call
         * syntax, so position(x) runs this method while a bare position reads the field.
         */
        fun position(position: String?) {
            this.position = position
        }

        fun result(result: String?) {
            this.result = result
        }

        /**
         * The kind of image saved: "gif" or "local_img".
         */
        fun type(type: String?) {
            // Stores the argument unchanged in imageType, serialized as "image_type". No check is
            // made against a list of allowed values.
            imageType = type
        }

        /**
         * Further params (duration, network, size...) sent with the event.
         */
        fun v3Param(params: Map<String, Any?>) {
            // Copies only the entries with non-null values into a fresh HashMap before handing it
            // to extractJsonStrings. For example, {"duration": 120, "network": null} passes on
            // just duration, so null entries are dropped instead of being forwarded.
            extractJsonStrings(HashMap<String, Any>().apply { params.forEach { (k, v) -> if (v != null) put(k, v) } })
        }

        override fun getEventName(): String = "img_viewer_download_result"
    }


    /**
     * followEntrance defaults to true and is forwarded to the three-argument addParams overload.
     * Extending FollowEventBase gives this class the same supertype as RtUnfollow.
     */
    class RtFollow(helper: EventParamHelper, followEntrance: Boolean = true) : FollowEventBase() {

        init {
            BuzzEventLogger.addParams(this, helper, followEntrance)
            // Runs after addParams, and the call is given the name from this class's own override.
            // Swapping the two lines changes which runs first.
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_follow"
    }

    /**
     * Inherits RtRepost's init block. The eventName read there dispatches virtually to this
     * override, so both addParams and trackEvent receive "rt_comment_repost", not "rt_repost".
     * This works only because the override returns a constant and reads no subclass state, which
     * is not yet set up when the parent init runs.
     */
    class RtCommentRepost(helper: EventParamHelper) : RtRepost(helper) {

        override fun getEventName(): String = "rt_comment_repost"
    }

    /**
     * Declared open so RtCommentRepost can reuse this constructor logic and supply its own event
     * name.
     */
    open class RtRepost(helper: EventParamHelper) : JsonAsyncEvent() {

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_repost"
    }

    class RtRepostClick(helper: EventParamHelper) : JsonAsyncEvent() {

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_repost_click"
    }

    /**
     * Unlike RtFollow and RtUnfollow, this class extends JsonAsyncEvent directly rather than
     * FollowEventBase, and followEntrance has no default, so callers must pass it.
     */
    class RtFollowResult(helper: EventParamHelper, followEntrance: Boolean) : JsonAsyncEvent() {

        init {
            BuzzEventLogger.addParams(this, helper, followEntrance)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_follow_result"
    }

    /**
     * A shared supertype for RtFollow and RtUnfollow. It declares no members and no event name of
     * its own, so it cannot be built directly.
     */
    abstract class FollowEventBase : JsonAsyncEvent()

    class RtUnfollow(helper: EventParamHelper, followEntrance: Boolean = true) : FollowEventBase() {

        init {
            BuzzEventLogger.addParams(this, helper, followEntrance)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_unfollow"
    }

    class RtBlock(helper: EventParamHelper) : JsonAsyncEvent() {

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_block"
    }

    class RtBlockConfirmClick(helper: EventParamHelper) : JsonAsyncEvent() {

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_block_confirm_click"
    }

    /**
     * Only addParams runs at construction, with no trackEvent. The caller sets result afterwards,
     * so result is still null when addParams sees this event.
     */
    class RtBlockResult(helper: EventParamHelper) : JsonAsyncEvent() {

        @SerializedName("result")
        var result: String? = null

        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String = "rt_block_result"
    }

    /**
     * The helper is optional here. With null, construction skips addParams entirely and the event
     * carries only what the caller adds later.
     */
    class RtUnblockClick(helper: EventParamHelper? = null) : JsonAsyncEvent() {

        init {
            // Inside run, this means the helper, so the labelled this@RtUnblockClick is needed to
            // pass the event itself. The safe call skips the block when helper is null.
            helper?.run { BuzzEventLogger.addParams(this@RtUnblockClick, helper) }
        }

        override fun getEventName(): String = "rt_unblock_click"
    }

    /**
     * Takes its params directly instead of through a helper. The user id goes out as a Long under
     * "to_user_id", next to the page name.
     */
    class RtUnblockConfirmClick(@SerializedName("to_user_id") val user_id: Long,
                                @SerializedName("unblock_page") val unBlockPage: String) : JsonAsyncEvent() {


        override fun getEventName(): String = "rt_unblock_confirm_click"
    }

    /**
     * Single required Long sent under "to_user_id". Nothing runs at construction.
     */
    class FollowRequestsAllowClick(@SerializedName("to_user_id") val toUid: Long) : JsonAsyncEvent() {

        override fun getEventName(): String = "follow_requests_allow_click"
    }

    /**
     * viewTab defaults to an empty string when no tab is given.
     */
    class InviteFriendClick(@SerializedName("view_tab") val viewTab: String = "") : JsonAsyncEvent() {

        companion object {
        }

        override fun getEventName(): String = "invite_friend_click"
    }

    /**
     * Follows the same helper pattern as the JsonAsyncEvent classes but extends
     * PriorityAsyncEvent, so its sending follows that base class's rules.
     */
    class RtDownloadResult(helper: EventParamHelper) : PriorityAsyncEvent() {

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String = "rt_download_result"
    }

    /**
     * The like and bury events from here through RtCancelBury call addParams only and skip
     * trackEvent, unlike RtReport, RtFavourite and RtDownload, which call both.
     */
    class RtLike(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_like"
        }
    }

    class RtLikeResult(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_like_result"
        }
    }

    class RtMultiLike(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_muti_like"
        }
    }


    class RtCancelLike(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_cancel_like"
        }
    }


    class RtBury(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_bury"
        }
    }

    /**
     * Calls both addParams and trackEvent with the event's own name, in that order.
     */
    class RtReport(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "rt_report"
        }
    }

    class RtFavourite(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "rt_favourite"
        }
    }

    class RtUnfavourite(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "rt_unfavourite"
        }
    }

    class RtPassiveFavourite(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "rt_passive_favourite"
        }
    }

    class RtDownload(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "rt_download"
        }
    }
    
    class RtCancelBury(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_cancel_bury"
        }
    }

    /**
     * Only addParams runs, and no fields of its own are declared, so every param comes from the
     * helper.
     */
    class GroupClick(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "group_click"
        }
    }

    /**
     * Calls addParams and then trackEvent.
     */
    class PublishClick(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "publish_click"
        }
    }

    class FollowListPageShow(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "follow_list_page_show"
        }
    }

    class FollowBadgeShow(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "follow_badge_show"
        }
    }

    class GoDetail(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "go_detail"
        }
    }

    /**
     * Because duration is declared above the init block, its 0 default is already set when
     * addParams runs. Callers overwrite it after construction with the measured time.
     */
    class StayPage(helper: EventParamHelper) : JsonAsyncEvent() {

        @SerializedName("duration")
        var duration: Long = 0

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "stay_page"
        }
    }

    /**
     * Both fields are declared before init, so they are null when addParams runs. The caller sets
     * enter_type and sub_tab afterwards.
     */
    class EnterSubTab(helper: EventParamHelper) : JsonAsyncEvent() {

        @SerializedName("enter_type")
        var enterType: String? = null

        @SerializedName("sub_tab")
        var subTab: String? = null

        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName(): String {
            return "enter_sub_tab"
        }
    }

    /**
     * Takes no helper, so nothing runs at construction. All four params come from assignments made
     * by the caller.
     */
    class StaySubTab : JsonAsyncEvent() {

        @SerializedName("duration")
        var duration: Long = 0

        @SerializedName("enter_type")
        var enterType: String? = null

        @SerializedName("sub_tab")
        var subTab: String? = null

        @SerializedName("view_tab")
        var viewTab: String? = null

        override fun getEventName(): String {
            return "stay_sub_tab"
        }
    }

    /**
     * Declared open so other card events can extend it. The m-prefixed fields are the ones
     * serialized, and the unprefixed properties and setter functions below only forward to them.
     * mTopicId defaults to "0" and imprId to "", while the rest start null.
     */
    open class RecommendCardShow(helper: EventParamHelper) : JsonAsyncEvent() {

        @SerializedName("card_type")
        var mCardType: String? = null

        @SerializedName("update_status")
        var mUpdateStatus: String? = null

        @SerializedName("user_card_type")
        var mUserCardType: String? = null

        @SerializedName("with_pic")
        var withPic: Int? = null

        @SerializedName("impr_id")
        var imprId: String? = ""

        @SerializedName("topic_id")
        var mTopicId: String = "0"

        @SerializedName("topic_type")
        var mTopicType: String? = null

        @SerializedName("user_id")
        var mUserId : Long? = null

        @SerializedName("user_type")
        var mUserType : String? = null

        /**
         * A property with a custom getter and setter that never touch field has no backing field
         * in Kotlin. So cardType, userId and userType add no JSON keys and just read and write the
         * m-prefixed fields.
         */
        var cardType: String?
            get() = mCardType
            set(value) { mCardType = value }

        var userId: Long?
            get() = mUserId
            set(value) { mUserId = value }

        var userType: String?
            get() = mUserType
            set(value) { mUserType = value }

        // The setters under the names the recommended-users rows call.
        @JvmName("putCardType")
        fun setCardType(value: String?) {
            // The var cardType already compiles to a JVM method setCardType(String). A second
            // function with that JVM signature would clash, so @JvmName renames this one to
            // putCardType in bytecode, while Kotlin callers still write setCardType(...).
            mCardType = value
        }

        /**
         * Same clash as above: the var userId already owns the JVM name setUserId, so this
         * function is compiled as putUserId.
         */
        @JvmName("putUserId")
        fun setUserId(value: Long?) {
            mUserId = value
        }

        @SerializedName("card_id")
        var mCardId: String? = null

        fun setCardId(id: String) {
            mCardId = id
        }

        /**
         * Placed after every field declaration, so defaults such as mTopicId "0" and imprId "" are
         * already in place when addParams sees the event.
         */
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        companion object {
        }

        override fun getEventName(): String {
            return "recommend_card_show"
        }
    }

    class VoteResult(helper: EventParamHelper) : JsonAsyncEvent() {

        @SerializedName("vote_id")
        var voteId: Long? = null

        @SerializedName("option_id")
        var optionId: Long? = null

        @SerializedName("result")
        var result: String? = null

        @SerializedName("position")
        var position: String? = null

        /**
         * Initializer order here: the four fields start null, then addParams and trackEvent run,
         * and only then are voteId and optionId set to 0L.
         */
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
            voteId = 0L
            optionId = 0L
        }

        companion object VoteResultReporter {
            /**
             * Builds the event, overwrites the three fields with the arguments, then sends it, all
             * inside apply. A null voteId or optionId replaces the 0L that init set, and the
             * fields are assigned before sendEvent so the dispatched event carries them.
             */
            fun report(voteId: Long?, optionId: Long?, result: String?, helper: EventParamHelper) {
                VoteResult(helper).apply {
                    this.voteId = voteId
                    this.optionId = optionId
                    this.result = result
                    EventDispatcher.sendEvent(this)
                }
            }
        }

        override fun getEventName(): String {
            return "vote_result"
        }
    }

    /**
     * stage is a constructor property. isVerified is only a parameter and is turned into an Int in
     * a field named position but serialized as "is_verify". For example, true becomes 1.
     */
    class AccountLogoutClick(@SerializedName("stage") val stage: String, isVerified: Boolean) : JsonAsyncEvent() {
        @SerializedName("is_verify")
        var position: Int = if (isVerified) 1 else 0

        override fun getEventName(): String = "account_logout_click"
    }

    class AccountLogoutSuccess(@SerializedName("stage") val stage: String) : JsonAsyncEvent() {
        override fun getEventName(): String = "account_logout_success"
    }

    /**
     * Extends AbstractStatisticEvent rather than JsonAsyncEvent, so it follows that base class's
     * handling. It carries no params.
     */
    class PublishHomepageToolShow : AbstractStatisticEvent() {
        override fun getEventName(): String = "publish_homepage_tool_show"
    }

    /**
     * Building this event computes every launch timing at once from ForegroundTracker timestamps.
     * It has side effects too: it may call AccountLaunchState.markFirstLaunchDone and
     * ForegroundTracker.setValid(false), so it should be built once, after the feed has been
     * shown.
     */
    class MainPageLaunchDuration() : JsonAsyncEvent() {
        @SerializedName("first_launch")
        var firstLaunch: String? = ""

        @SerializedName("data_source")
        var dataSource:String?=""

        @SerializedName("condition")
        var condition:String?=""

        @SerializedName("app_create_duration")
        var appCreateDuration: Long = 0

        @SerializedName("main_page_create_duration")
        var mainPageCreateDuration: Long = 0

        @SerializedName("main_page_start_duration")
        var mainPageStartDuration: Long = 0

        @SerializedName("main_page_resume_duration")
        var mainPageResumeDuration: Long = 0

        @SerializedName("feed_pull_duration")
        var feedPullDuration: Long = 0

        @SerializedName("feed_display_duration")
        var feedDisplayDuration: Long = 0


        // real time gaps
        @SerializedName("app_create_to_main_page_create_duration")
        var appCreateToMainPageCreateDuration: Long = 0

        @SerializedName("app_create_to_main_page_start_duration")
        var appCreateToMainPageStartDuration: Long = 0

        @SerializedName("app_create_to_main_page_resume_duration")
        var appCreateToMainPageResumeDuration: Long = 0

        @SerializedName("app_create_to_feed_pull_duration")
        var appCreateToFeedPullDuration: Long = 0

        @SerializedName("app_create_to_feed_notify_duration")
        var appCreateToFeedNotifyDuration: Long = 0


        @SerializedName("gap_1")
        var gap1: Long = 0

        @SerializedName("gap_2")
        var gap2: Long = 0

        @SerializedName("gap_3")
        var gap3: Long = 0

        @SerializedName("with_splash_ad")
        var withSplashAd: Boolean = false

        @SerializedName("visible_total_duration")
        var visibleTotalDuration: Long = 0

        @SerializedName("total_duration")
        var totalDuration: Long = 0


        init {
            // Taken first, before any other call, so totalDuration and visibleTotalDuration end at
            // the moment construction began.
            var endTime = System.currentTimeMillis()
            // When the launch is reported as first, markFirstLaunchDone is called right away
            // inside the branch. So building the event has that side effect, and "is_first" is
            // stored in the field.
            firstLaunch = if (AccountLaunchState.isFirstLaunch()) {
                AccountLaunchState.markFirstLaunchDone()
                "is_first"
            } else {
                "not_first"
            }

            // 数据来源
            dataSource = if(ForegroundTracker.isCacheData()) "cache" else "net"

            // 稳定性判断条件
            condition = ForegroundTracker.conditionName()


            // Each phase duration is its end timestamp minus its begin timestamp. For example,
            // appCreateBegin 1000 and appCreateEnd 1300 give appCreateDuration 300.
            appCreateDuration = ForegroundTracker.appCreateEnd() - ForegroundTracker.appCreateBegin()
            mainPageCreateDuration = ForegroundTracker.mainPageCreateEnd() - ForegroundTracker.mainPageCreateBegin()
            mainPageStartDuration = ForegroundTracker.mainPageStartEnd() - ForegroundTracker.mainPageStartBegin()
            mainPageResumeDuration = ForegroundTracker.mainPageResumeEnd() - ForegroundTracker.mainPageResumeBegin()
            feedPullDuration = ForegroundTracker.feedPullEnd() - ForegroundTracker.feedPullBegin()
            feedDisplayDuration = ForegroundTracker.feedDisplayEnd() - ForegroundTracker.feedDisplayBegin()
            // These offsets all measure from appCreateBegin to the start of a later phase. With
            // appCreateBegin 1000 and mainPageCreateBegin 1800, appCreateToMainPageCreateDuration
            // is 800.
            appCreateToMainPageCreateDuration = ForegroundTracker.mainPageCreateBegin() - ForegroundTracker.appCreateBegin()
            appCreateToMainPageStartDuration = ForegroundTracker.mainPageStartBegin() - ForegroundTracker.appCreateBegin()
            appCreateToMainPageResumeDuration = ForegroundTracker.mainPageResumeBegin() - ForegroundTracker.appCreateBegin()
            appCreateToFeedPullDuration = ForegroundTracker.feedPullBegin() - ForegroundTracker.appCreateBegin()
            // The "feed_notify" offset is taken to feedPullEnd, not to a separate notify
            // timestamp.
            appCreateToFeedNotifyDuration = ForegroundTracker.feedPullEnd() - ForegroundTracker.appCreateBegin()

            // 非冷启动的情况
            if (ForegroundTracker.mainPageCreateBegin() - ForegroundTracker.appCreateEnd() > 1000) {
                // The first of three checks for a pause longer than 1000 between one phase ending
                // and the next beginning. With appCreateEnd 1300 and mainPageCreateBegin 2400, the
                // gap is 1100, so the timings are marked invalid. These checks only ever set the
                // flag to false and never set it back to true.
                ForegroundTracker.setValid(false)
            }

            // Same test for the step from the end of main page create to the start of main page
            // start.
            if (ForegroundTracker.mainPageStartBegin() - ForegroundTracker.mainPageCreateEnd() > 1000) {
                ForegroundTracker.setValid(false)
            }

            // Same test for the step from the end of main page start to the start of main page
            // resume.
            if (ForegroundTracker.mainPageResumeBegin() - ForegroundTracker.mainPageStartEnd() > 1000) {
                ForegroundTracker.setValid(false)
            }

            // gap1 repeats the difference used in the first validity check. gap2 and gap3 measure
            // the waits before feed pull and before feed display, and no check is made on those
            // two here.
            gap1 = ForegroundTracker.mainPageCreateBegin() - ForegroundTracker.appCreateEnd()
            gap2 = ForegroundTracker.feedPullBegin() - ForegroundTracker.mainPageResumeEnd()
            gap3 = ForegroundTracker.feedDisplayBegin() - ForegroundTracker.feedPullEnd()

            withSplashAd = ForegroundTracker.hasSplashAd()

            // exclude the time spend on app create and other in main page launch
            visibleTotalDuration = endTime - ForegroundTracker.mainPageCreateBegin()
            // visibleTotalDuration counts from mainPageCreateBegin and totalDuration from
            // appCreateBegin, both up to endTime. With appCreateBegin 1000 and endTime 9000,
            // totalDuration is 8000.
            totalDuration =  endTime - ForegroundTracker.appCreateBegin()
            // Marks the timings invalid when feed display alone took over 2000 or the whole launch
            // took over 25000. For example, a feedDisplayDuration of 2100 fails even when the
            // total is small.
            if (feedDisplayDuration > 2000 || totalDuration > 25000) {
                ForegroundTracker.setValid(false)
            }
        }

        override fun getEventName(): String {
            return "main_page_launch_duration"
        }
    }

    /**
     * Pairs a static label map in the companion with instance fields. The code here does not link
     * the map to mEnterType, so callers do any translation themselves.
     */
    class EnterCategory: JsonAsyncEvent() {

        companion object {
            @JvmStatic
            private val enterCategoryMap = HashMap<String, String>()

            /**
             * Returns the same HashMap typed as read-only Map, not a copy. A lookup of an unknown
             * label gives null.
             */
            @JvmStatic
            fun getEnterCategoryMap(): Map<String, String> {
                return enterCategoryMap
            }

            /**
             * The companion init runs once, when the companion is first used, and fills eight
             * entries. For example, "Back Key Pressed" maps to "back_key_pressed".
             */
            init {
                enterCategoryMap["Swipe"] = "swipe"
                enterCategoryMap["Select Tab"] = "select_tab"
                enterCategoryMap["Resume"] = "resume"
                enterCategoryMap["Click"] = "click"
                enterCategoryMap["Navigation"] = "navigation"
                enterCategoryMap["Back Key Pressed"] = "back_key_pressed"
                enterCategoryMap["Account Changed"] = "account_changed"
                enterCategoryMap["Launch"] = "launch"
            }
        }

        @SerializedName("enter_type")
        var mEnterType: String? = null

        @SerializedName("with_tips")
        var mWithTips: Int? = null

        override fun getEventName(): String {
            return "enter_category"
        }
    }

    /**
     * Every field is nullable and unset, to be filled by the caller. mDuration is a Long? rather
     * than a primitive, so it can stay null.
     */
    class StayCategory: JsonAsyncEvent() {

        @SerializedName("enter_type")
        var mEnterType: String? = null

        @SerializedName("duration")
        var mDuration: Long? = null

        @SerializedName("source_position")
        var mSourcePosition: String? = null

        @SerializedName("source_impr_id")
        var mSourceImprId: String? = null

        override fun getEventName(): String {
            return "stay_category"
        }
    }

    /**
     * Both params are required constructor properties, so the category id and click type are fixed
     * once the event is built.
     */
    class TabClick(@SerializedName("category_id") val categoryId: String,
        @SerializedName("type") val mClickType: String): JsonAsyncEvent() {

        companion object {
        }

        override fun getEventName(): String {
            return "tab_click"
        }
    }

    /**
     * Declared open so FloatingCardClickResult can inherit these three fields under its own event
     * name.
     */
    open class FloatingCardShow: JsonAsyncEvent() {

        @SerializedName("profile_status")
        var profileStatus: String? = null

        @SerializedName("show_position")
        var showPosition: String? = null

        @SerializedName("floating_card_type")
        var floatingCardType: String? = null

        override fun getEventName(): String {
            return "floating_card_show"
        }
    }

    /**
     * Inherits profile_status, show_position and floating_card_type from FloatingCardShow and adds
     * click_type, so a click event carries the same card context as the show event.
     */
    class FloatingCardClickResult: FloatingCardShow() {

        @SerializedName("click_type")
        var clickType: String? = null

        /** clickType under the name the edit-profile guide sets it by. */
        var clickResult: String?
            get() = clickType
            set(value) {
                // clickResult has no backing field. Writing it stores the value in clickType, so
                // only the "click_type" key is produced.
                clickType = value
            }

        override fun getEventName(): String {
            return "floating_card_click_result"
        }
    }

    /**
     * Every param except publishType goes into a map that init passes to extractJsonStrings.
     * publishType is also a property serialized under "publish_type" and is put in the map as
     * well.
     */
    class UgcEntranceClick(
        clickBy: String,
        @SerializedName("publish_type") var publishType: String,
        traceId: String,
        group_id: Long? = null,
        impr_id: String? = null,
        helper: EventParamHelper
    ): JsonAsyncEvent() {

        init {
            val p = HashMap<String, Any?>().apply {
                put("click_by", clickBy)
                put("publish_type", publishType)
                // The helper is asked for topic_id and category_name with "0" given as the
                // fallback argument.
                put("topic_id", helper.getParam("topic_id", "0"))
                put("trace_id", traceId)
                put("category_name", helper.getParam("category_name", "0"))
                // The optional ids are added only when non-null, so a missing group_id or impr_id
                // leaves the key out of the map instead of mapping it to null.
                if (group_id!=null) {
                    put("group_id", group_id!!)
                }
                if(impr_id!=null){
                    put("impr_id", impr_id!!)
                }

            }
            extractJsonStrings(p)
        }

        override fun getEventName(): String = "ugc_entrance_click"
    }

    /**
     * Only addParams runs, with no trackEvent.
     */
    class RtCommentClick(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "rt_comment_click"
        }
    }

    /**
     * Takes its category id directly. Nothing runs at construction.
     */
    class FollowListByCategoryShow(@SerializedName("user_category_id") val userCategoryId: String) : JsonAsyncEvent() {
        override fun getEventName(): String  = "follow_list_by_category_show"
    }

    class FollowListBannerShow(@SerializedName("user_category_id") val userCategoryId: String, @SerializedName("url") val url: String) : JsonAsyncEvent() {
        override fun getEventName(): String  = "follow_list_banner_show"
    }

    class FollowListBannerClick(@SerializedName("user_category_id") val userCategoryId: String, @SerializedName("url") val url: String) : JsonAsyncEvent() {
        override fun getEventName(): String  = "follow_list_banner_click"
    }

    /**
     * The three search events here take an optional helper and call addParams only when one is
     * given, using a labelled this because run rebinds this to the helper.
     */
    class SearchEvent(helper: EventParamHelper? = null) : JsonAsyncEvent() {
        init {
            helper?.run { BuzzEventLogger.addParams(this@SearchEvent, helper) }
        }
        override fun getEventName(): String {
            return "search"
        }
    }

    class SearchShowEvent(helper: EventParamHelper? = null) : JsonAsyncEvent() {
        init {
            helper?.run { BuzzEventLogger.addParams(this@SearchShowEvent, helper) }
        }
        override fun getEventName(): String {
            return "search_show"
        }
    }

    class SearchResult(helper: EventParamHelper? = null) : JsonAsyncEvent() {
        init {
            helper?.run { BuzzEventLogger.addParams(this@SearchResult, helper) }
        }
        override fun getEventName(): String {
            return "search_result"
        }
    }

    /**
     * categoryName is an Int defaulting to 0, while bannerId and topicId are nullable Strings. The
     * click event below has the same fields.
     */
    class CarouselFeedBannerShow : JsonAsyncEvent() {
        @SerializedName("banner_id")
        var bannerId: String? = null
        @SerializedName("category_name")
        var categoryName: Int = 0
        @SerializedName("topic_id")
        var topicId: String? = null

        override fun getEventName(): String {
            return "carousel_feed_banner_show"
        }
    }

    class CarouselFeedBannerClick : JsonAsyncEvent() {
        @SerializedName("banner_id")
        var bannerId: String? = null
        @SerializedName("category_name")
        var categoryName: Int = 0
        @SerializedName("topic_id")
        var topicId: String? = null

        override fun getEventName(): String {
            return "carousel_feed_banner_click"
        }
    }

    /**
     * Only addParams runs. The topic and enter-search events below follow the same pattern.
     */
    class SearchUserShow(helper: EventParamHelper) :JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "search_user_show"
        }
    }

    class SearchTopicShow(helper: EventParamHelper) : JsonAsyncEvent(){
        init {
            BuzzEventLogger.addParams(this, helper)

        }

        override fun getEventName(): String {
            return "search_topic_show";
        }
    }

    class EnterSearch(helper: EventParamHelper) : JsonAsyncEvent(){
        init {
            BuzzEventLogger.addParams(this, helper)

        }

        override fun getEventName(): String {
            return "enter_search";
        }

    }

    class AccountPrivateClick(@SerializedName("button_click") val buttonClick: String) : JsonAsyncEvent() {

        companion object {

        }

        override fun getEventName(): String {
            return "account_private_click"
        }
    }

    /**
     * Holds the measured fps as a Double and a separate Int under the camel-case key "fpsValue".
     * getEventName here is declared String? even though it always returns a literal.
     */
    class FeedFps: JsonAsyncEvent() {
        @SerializedName("fps")
        var fps: Double = 0.0

        @SerializedName("fpsValue")
        var fpsValue: Int = 0

        @SerializedName("category_name")
        var categoryName: String? = null

        @SerializedName("fragment_name")
        var fragmentName: String? = null

        @SerializedName("enter_from")
        var enterFrom: String? = null

        override fun getEventName(): String? {
            return "feed_fps"
        }
    }

    /**
     * ad_id is a mutable constructor property, so a caller may change it after construction and
     * before sending.
     */
    class SplashScreenShow(@SerializedName("ad_id") var ad_id: Long) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "splash_screen_show"
        }
    }

    class LoginGetCodeClick(
        @SerializedName("login_from") val loginFrom: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "login_get_code_click"
    }

    class LoginGetVoiceCodeClick(
        @SerializedName("login_from") val loginFrom: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "login_get_voice_code_click"
    }

    /**
     * Only errorCode is nullable. The other three params are required, and retryTimes is an Int.
     */
    class LoginGetCodeResult(
        @SerializedName("login_from") val loginFrom: String,
        @SerializedName("send_result") val sendResult: String,
        @SerializedName("retry_times") val retryTimes: Int,
        @SerializedName("error_code") val errorCode: String?
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "login_get_code_result"
    }

    /**
     * Same as LoginGetCodeResult but without a retry count.
     */
    class LoginGetVoiceCodeResult(
        @SerializedName("login_from") val loginFrom: String,
        @SerializedName("send_result") val sendResult: String,
        @SerializedName("error_code") val errorCode: String?
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "login_get_voice_code_result"
    }

    class LoginUserProfileEditShow(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "login_user_profile_edit_show"
        }
    }

    /**
     * The helper comes first, then the two serialized params. The constructor properties are set
     * before init runs, so addParams already sees result and the profile-picture flag.
     */
    class LoginUserProfileEditResult(
        eventParamHelper: EventParamHelper,
        @SerializedName("result") val result: String,
        @SerializedName("is_change_profile_picture") val didChangeProfilePicture: Int
    ) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        companion object {

        }

        override fun getEventName(): String {
            return "login_user_profile_edit_result"
        }
    }

    /**
     * Only addParams runs, and no fields are declared.
     */
    class UpdateVersionWindowShow(helper: EventParamHelper): JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String  = "update_version_window_show"
    }

    class AccountSessionExpired() : JsonAsyncEvent() {
        override fun getEventName(): String  = "account_session_expired"
    }

    class UpdateVersionWindowClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String  = "update_version_window_click"
    }

    /**
     * warningType appears only on the show event. GroupHatClick below has the other three fields
     * but not this one.
     */
    class GroupHatShow : JsonAsyncEvent() {
        @SerializedName("position")
        var position: String?=null
        @SerializedName("group_id")
        var groupId: String?=null
        @SerializedName("category_name")
        var categoryName: String?=null
        @SerializedName("warning_type")
        var warningType: Int?=null
        override fun getEventName(): String {
            return "group_hat_show"
        }
    }

    class GroupHatClick : JsonAsyncEvent() {
        @SerializedName("position")
        var position: String?=null
        @SerializedName("group_id")
        var groupId: String?=null
        @SerializedName("category_name")
        var categoryName: String?=null
        override fun getEventName(): String {
            return "group_hat_click"
        }
    }

    /**
     * Abstract base for the login events and LinkClick. It holds the shared context fields, so
     * every subclass serializes them in addition to its own, and it leaves getEventName to the
     * subclasses.
     */
    abstract class LoginEventBase: JsonAsyncEvent() {
        @SerializedName("group_id")
        var mGroupId: String? = null

        @SerializedName("item_id")
        var mItemId: String? = null

        @SerializedName("article_class")
        var mArticleClass: String? = null

        @SerializedName("article_sub_class")
        var mArticleSubClass: String? = null

        @SerializedName("login_from")
        var mLoginFrom: String? = null

        @SerializedName("show_type")
        var mShowType: String? = null

        /**
         * The include flags are Ints starting at 0 rather than nullable, so they are always
         * present with a value.
         */
        @SerializedName("is_include_text")
        var mIsIncludeText: Int = 0

        @SerializedName("is_include_image")
        var mIsIncludeImage: Int = 0

        @SerializedName("login_mid_from")
        var mLoginMidFrom: String? = null

        @SerializedName("category_name")
        var mCategoryName: String? = null

        @SerializedName("phone_access_result")
        var mPhoneAccessResult: String? = null
    }


    class LoginShow: LoginEventBase() {
        override fun getEventName(): String {
            return "login_show"
        }
    }

    /**
     * Every constructor param has a default, so the event can be built empty and filled in later.
     * mDUration is used as named.
     */
    class RdGsmaResponseDelay(
            @SerializedName("duration") var mDUration: Long? = null,
            @SerializedName("result") var result: Boolean? = null,
            @SerializedName("error_code") var errCode: String? = null
    ) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "rd_gsma_response_delay"
        }
    }

    /**
     * Both fields are optional and default to null.
     */
    class AutoOtp(
            @SerializedName("result_code") var mResultCode: String? = null,
            @SerializedName("result") var mResult: String? = null
    ) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "auto_otp"
        }
    }
    /**
     * Adds login_type to the inherited login context.
     */
    class LoginClick: LoginEventBase() {
        @SerializedName("login_type")
        var mLoginType: String? = null

        override fun getEventName(): String {
            return "login_click"
        }
    }
    /**
     * Adds the outcome, step, several timings, location and operator to the inherited login
     * context. Most fields are nullable and start unset.
     */
    class LoginResult : LoginEventBase() {
        @SerializedName("result")
        var mLoginResult: String? = null

        @SerializedName("login_type")
        var mLoginType: String? = null

        @SerializedName("error_string")
        var mErrorString: String? = null

        @SerializedName("error_code")
        var mErrorCode: Int? = null

        @SerializedName("error_step")
        var mStep: String? = null

        @SerializedName("duration")
        var mDuration: Long? = null

        @SerializedName("token_duration")
        var mTokenDuration: Long? = null

        @SerializedName("api_duration")
        var mApiDuration: Long? = null

        @SerializedName("otp_duration")
        var mOtpDuration: Long?=null

        @SerializedName("gsma_duration")
        var mGSMADuration: Long?=null

        /**
         * The type is inferred as Boolean from the false initializer, so this flag is never null.
         */
        @SerializedName("gsma_login_failed")
        var mGSMALoginFailed = false

        @SerializedName("api_continue_duration")
        var mApiContinueDuration: Long? = null

        @SerializedName("rd_event_trace")
        var mEventTrace: String? = null

        @SerializedName("is_continue")
        var mIsContinue: Int? = null

        @SerializedName("longitude")
        var mLongitude: Double? = null

        @SerializedName("latitude")
        var mLatitude: Double? = null

        @SerializedName("location")
        var mCity: String? = null

        /**
         * Defaults to "OTP" until a caller assigns another subtype.
         */
        @SerializedName("sub_type")
        var mSubType: String  = "OTP"

        @SerializedName("one_click_failed_retry")
        var mOneClickFailedRetry: Int?=null

        @SerializedName("operator")
        var mOperator: Int?=null

        /**
         * Builds a readable one-line summary for logs. It covers six of the fields and does not
         * touch the serialized params.
         */
        override fun toString(): String {
            return "登陆结束，结果：${mLoginResult} 登陆平台：${mLoginType} 登陆阶段：${mStep} 登陆错误码：${mErrorString} TOKEN耗时：${mTokenDuration} API耗时：${mApiDuration}"
        }

        override fun getEventName(): String {
            return "login_result"
        }
    }

    /**
     * All five fields are optional constructor properties defaulting to null, and network_type is
     * a String while the others are Ints.
     */
    class RdLoginGsmaSupport(@SerializedName("is_support") var isSupport : Int? = null,
                             @SerializedName("operator") var operator: Int? = null,
                             @SerializedName("setting") var settingOpen : Int? = null,
                             @SerializedName("network_type") var netWorkSupport : String? = null,
                             @SerializedName("mccmnec") var mccmnec : String? = null) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "rd_login_gsma_support"
        }
    }

    /**
     * Both params are required strings.
     */
    class OneClickSwitchAccount(
        @SerializedName("login_from") val loginFrom: String,
        @SerializedName("show_type") val showType: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "one_click_switch_account"
    }

    /**
     * Only addParams runs.
     */
    class EnterTrendsList(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        companion object {
        }
        override fun getEventName(): String {
            return "enter_trends_list"
        }
    }

    /**
     * Extends LoginEventBase instead of JsonAsyncEvent, so besides whatever addParams adds it also
     * serializes every inherited login field.
     */
    class LinkClick(helper: EventParamHelper): LoginEventBase() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName(): String {
            return "link_click"
        }
    }

    /**
     * trendId, imprId and withPic default to 0 rather than null, while trendClass and position
     * default to null. The show event below uses the same defaults.
     */
    class HeloTrendsClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        @SerializedName("trend_id")
        var trendId: Long? = 0L
        @SerializedName("trend_class")
        var trendClass: String? = null
        @SerializedName("impr_id")
        var imprId: Long? = 0L
        @SerializedName("with_pic")
        var withPic: Int? = 0
        @SerializedName("position")
        var position: Int? = null

        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "helo_trends_click"
        }
    }

    class HeloTrendsShow(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        @SerializedName("trend_id")
        var trendId: Long? = 0L
        @SerializedName("trend_class")
        var trendClass: String? = null
        @SerializedName("impr_id")
        var imprId: Long? = 0L
        @SerializedName("with_pic")
        var withPic: Int? = 0
        @SerializedName("position")
        var position: Int? = null

        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "helo_trends_show"
        }
    }

    /**
     * The suggestion show and click events both only call addParams.
     */
    class SugShow(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }
        override fun getEventName(): String {
            return "sug_show"
        }
    }

    class SugClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }
        override fun getEventName(): String {
            return "sug_click"
        }
    }

    /**
     * Only addParams runs. The more-button event below follows the same pattern.
     */
    class RtShareToPlatformClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "rt_share_to_platform_click"
        }
    }

    class MoreButtonClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "more_button_click"
        }
    }

    /**
     * Two nullable fields set by the caller after construction.
     */
    class MeProfileTab : JsonAsyncEvent() {
        @SerializedName("enter_method")
        var enter_method: String? = null

        @SerializedName("tab_name")
        var tab_name: String? = null
        override fun getEventName(): String {
            return "me_profile_tab"
        }
    }

    /**
     * Its companion holds string constants and one mutable static. The instance fields are
     * assigned by callers before sending.
     */
    class EnterHomepage : JsonAsyncEvent() {

        companion object {
            const val RECOMMEND_CARD = "recommend_card"

            const val DETAIL_PAGE_TOP_BAR = "detail_page_top_bar"

            const val DETAIL_PAGE_AUTHOR = "detail_page_author"

            @JvmStatic
            var defaultTab = "SUG"

            const val DETAIL = "detail"

            const val CHANNEL = "channel"
            const val USER_HOMEPAGE = "user_homepage"

            const val USER_HOMEPAGE_TOPBAR = "user_homepage_topbar"
        }

        @SerializedName("owner")
        var mOwner: String? = null

        @SerializedName("click_by")
        var mClickBy: String? = null

        @SerializedName("enter_from")
        var enterFrom: String? = null

        /**
         * mToUserID defaults to 0L and is not nullable, while sourceImprId and imprId are Long?
         * that also start at 0L.
         */
        @SerializedName("to_user_id")
        var mToUserID: Long = 0L

        @SerializedName("source_position")
        var sourcePosition: String? = null

        @SerializedName("source_impr_id")
        var sourceImprId: Long? = 0L

        @SerializedName("position")
        var mPosition: String? = null

        @SerializedName("enter_type")
        var enterType: String? = null

        @SerializedName("impr_id")
        var imprId: Long? = 0L

        @SerializedName("user_type")
        var userType: String? = null

        override fun getEventName(): String {
            return "enter_homepage"
        }
    }

    /**
     * All five fields have non-null defaults (0 or ""), so each key is serialized even when the
     * caller sets nothing.
     */
    class RtExitOtherHomepage() : JsonAsyncEvent() {


        @SerializedName("is_following")
        var isFollowing: Int = 0

        @SerializedName("read_article_count")
        var readArticleCount: Int = 0

        @SerializedName("duration")
        var duration: Long = 0

        @SerializedName("impr_id")
        var imprId: String = ""

        @SerializedName("group_id")
        var groupId: String = ""

        override fun getEventName(): String {
            return "rt_exit_other_homepage"
        }
    }

    class ContactsFriendHomepageShow: JsonAsyncEvent() {
        override fun getEventName(): String {
            return "contacts_friend_homepage_show"
        }
    }

    /**
     * Four nullable Strings, including error_code, all set by the caller.
     */
    class AccountConnectResult: JsonAsyncEvent() {

        @SerializedName("connect_type")
        var connectType: String? = null

        @SerializedName("bond_type")
        var bondType: String? = null

        @SerializedName("result")
        var result: String? = null

        @SerializedName("error_code")
        var errorCode: String? = null

        override fun getEventName(): String {
            return "account_connect_result"
        }
    }

    /**
     * has_problem is an Int? flag and log a free-form String.
     */
    class BuzzLoginDebug: JsonAsyncEvent() {

        @SerializedName("has_problem")
        var hasProblem: Int? = null

        @SerializedName("log")
        var log: String? = null

        override fun getEventName(): String {
            return "buzz_login_debug"
        }
    }

    /**
     * Extends NetworkQualityEvent rather than JsonAsyncEvent, with the same helper pattern.
     */
    class EnterImmersiveViewer(eventParamHelper: EventParamHelper) : NetworkQualityEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "enter_immersive_viewer"
        }
    }

    class RtRemoveFollower(@SerializedName("to_user_id") val toUserId: String) : JsonAsyncEvent() {
        override fun getEventName(): String  = "rt_remove_follower"
    }

    /**
     * The init block is above the field declarations, so addParams runs before durationTime,
     * groupId, imprId and playCount receive their 0 defaults.
     */
    class StayImmersiveViewer(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        @SerializedName("duration")
        var durationTime: Long = 0

        @SerializedName("group_id")
        var groupId: Long = 0

        @SerializedName("impr_id")
        var imprId: Long = 0

        @SerializedName("play_group_cnt")
        var playCount: Int = 0
        override fun getEventName(): String {
            return "stay_immersive_viewer"
        }
    }

    /**
     * isSoundOn is declared above init, so its 0 default is already set when addParams runs. The
     * caller sets 1 or 0 afterwards.
     */
    class SoundBtnClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        @SerializedName("is_sound_on")
        var isSoundOn: Int = 0
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String {
            return "sound_btn_click"
        }
    }

    /**
     * Only addParams runs.
     */
    class PushInsert(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }
        override fun getEventName(): String {
            return "push_insert"
        }
    }

    /**
     * url is a var and type a val, so only the url can be changed after construction.
     */
    class ActivityWindowShow(
        @SerializedName("url") var url: String,
        @SerializedName("type") val type: String): JsonAsyncEvent() {

        override fun getEventName(): String = "activity_window_show"
    }

    class ActivityWindowClick(
        @SerializedName("url") var url: String,
        @SerializedName("type") val type: String) :JsonAsyncEvent() {

        companion object {
        }

        override fun getEventName(): String = "activity_window_click"
    }

    /**
     * Both the group id and the impression id may be null and are both mutable.
     */
    class VideoNext(@SerializedName("group_id") var gid: Long?, @SerializedName("impr_id") var imprId: String?) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "video_next"
        }
    }

    /**
     * The impression and media ids are required Longs, and show_stage may be null.
     */
    class RecommendPeopleListUserShow(@SerializedName("impr_id") val imprId: Long,
                                      @SerializedName("media_id") val mediaId: Long,
                                      @SerializedName("show_stage") val showStage: String?): JsonAsyncEvent() {
        override fun getEventName(): String  = "recommend_people_list_user_show"
    }


    class PlummetShareWindowShow(@SerializedName("type") var type: String) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "plummet_share_window_show"
        }
    }

    class ViewEditHistoryClick : JsonAsyncEvent() {
        override fun getEventName():String  = "view_edit_history_click"
    }

    /**
     * Both ids are passed as Strings.
     */
    class ArticleEditBtnClick(@SerializedName("group_id") val groupId: String,
                              @SerializedName("article_class") val articleClass: String): JsonAsyncEvent() {

        override fun getEventName():String = "article_edit_btn_click"
    }

    /**
     * All six params are required. The show event below has the same params under another name.
     */
    class TrendingWordsClick(@SerializedName("impr_id") val imprId: Long,
                             @SerializedName("group_id") val groupId: Long,
                             @SerializedName("words_source") val wordsSource: String,
                             @SerializedName("words_position") val wordsPosition: Int,
                             @SerializedName("words_content") val wordsContent: String,
                             @SerializedName("search_position") val searchPosition: String) : JsonAsyncEvent() {
        override fun getEventName():String  = "trending_words_click"
    }

    class TrendingWordsShow(@SerializedName("impr_id") val imprId: Long,
                             @SerializedName("group_id") val groupId: Long,
                             @SerializedName("words_source") val wordsSource: String,
                             @SerializedName("words_position") val wordsPosition: Int,
                             @SerializedName("words_content") val wordsContent: String,
                             @SerializedName("search_position") val searchPosition: String) : JsonAsyncEvent() {
        override fun getEventName():String  = "trending_words_show"
    }

    /**
     * Only addParams runs, using the labelled this.
     */
    class EnterPoiPage(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@EnterPoiPage, helper)
        }

        override fun getEventName(): String = "enter_poi_page"
    }

    /**
     * result, type and status are required, and the rest have defaults. Named arguments let a
     * caller skip the optional code, msg and exception.
     */
    class RdPushSettingNotify(
            @SerializedName("code") val code: String? = null,
            @SerializedName("msg") val msg: String? = null,
            @SerializedName("exception") val exception: String? = null,
            @SerializedName("result") val result: String,
            @SerializedName("type") val type: Int,
            @SerializedName("status") val status: Int,
            @SerializedName("duration") val duration: Long = 0
    ) : JsonAsyncEvent() {

        override fun getEventName(): String = "rd_push_setting_notify"
    }

    /**
     * Like RdPushSettingNotify but without type and status.
     */
    class RdPushSetting(
            @SerializedName("code") val code: String? = null,
            @SerializedName("msg") val msg: String? = null,
            @SerializedName("exception") val exception: String? = null,
            @SerializedName("result") val result: String,
            @SerializedName("duration") val duration: Long = 0
    ) : JsonAsyncEvent() {

        override fun getEventName(): String = "rd_push_setting"
    }

    /**
     * Only addParams runs.
     */
    class GifPlay(eventParamHelper: EventParamHelper) : JsonAsyncEvent(){

        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        override fun getEventName(): String = "gif_play"
    }

    /**
     * wrongItems is a val, so the list cannot be replaced, but it is mutable and starts empty.
     * Callers add ids before sending, and it goes out under "wrong_video_ids".
     */
    class GifOver(eventParamHelper: EventParamHelper) : JsonAsyncEvent(){
        @SerializedName("wrong_video_ids")
        val wrongItems: MutableList<String> = ArrayList<String>()

        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }

        companion object {
        }

        override fun getEventName(): String = "gif_over"
    }

    /**
     * The map is handed to extractJsonStrings in init. result is a constructor property and is
     * already set by then.
     */
    class WApkShareResult(eventMap: Map<String, Any>,
                          @SerializedName("result") val result: String
                          ) : JsonAsyncEvent() {
        init {
            extractJsonStrings(eventMap)
        }

        override fun getEventName(): String = "w_apk_share_result"
    }

    /**
     * The whole payload comes from the map, with no typed fields.
     */
    class WApkShare(eventMap: Map<String, Any>) : JsonAsyncEvent() {
        init {
            extractJsonStrings(eventMap)
        }

        override fun getEventName(): String = "w_apk_share"
    }

    class FeedbackClickInShare(@SerializedName("group_id") val groupId: Long) : JsonAsyncEvent() {
        override fun getEventName(): String  = "feedback_click_in_share"
    }

    class EnterMusicAggregationPage(
        @SerializedName("position") val position: String,
        @SerializedName("music_id") val musicId: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "enter_music_aggregation_page"
    }

    class EnterEffectAggregationPage(
        @SerializedName("position") val position: String,
        @SerializedName("effect_id") val effectId: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "enter_effect_aggregation_page"
    }

    class EnterChallengeAggregationPage(
        @SerializedName("position") val position: String,
        @SerializedName("challenge_id") val challengeId: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String  = "enter_challenge_aggregation_page"
    }

    /**
     * Constructor properties are assigned before init, so need_download and reason are already set
     * when addParams and trackEvent run.
     */
    class RtCheckIfNeedDownload(helper: EventParamHelper,
                                @SerializedName("need_download") val needDownload: String,
                                @SerializedName("reason") val reason: String) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@RtCheckIfNeedDownload, helper)
            helper.trackEvent(eventName)
        }
        override fun getEventName(): String  = "rt_check_if_need_download"
    }

    /**
     * A post's comment count changed on the comment pages; told to the post's cards and pages as
     * its new count.
     */
    class CommentCountChangeEvent(groupId: Long, val itemId: Long, commentCount: Int, val fromDetail: Boolean) :
        com.ss.android.buzz.eventbus.BuzzEvent.BuzzEventSubtype(groupId, commentCount)

    class CommentAttachMediaClick(eventParamHelper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, eventParamHelper)
        }
        override fun getEventName(): String  = "comment_attach_media_click"
    }

    /**
     * The HTML length here is keyed "htmlInt_length", while WebcellWidgetLoadUrlStart uses
     * "html_length", so the two events report it under different keys.
     */
    class WebcellWidgetDomReady : JsonAsyncEvent(){
        override fun getEventName(): String  = "webcell_widget_dom_ready"

        @SerializedName("duration")
        var duration: Long = 0

        @SerializedName("htmlInt_length")
        var htmlLength: Int = 0

        @SerializedName("template_id")
        var templateId: String? = null

        @SerializedName("template_md5")
        var templateMd5: String? = null

        @SerializedName("base_url")
        var baseUrl: String? = null
    }

    class WebcellWidgetRenderReady : JsonAsyncEvent(){
        override fun getEventName(): String  = "webcell_widget_render_ready"
    }

    /**
     * Carries the template id, md5 and base url, plus the HTML length under "html_length".
     */
    class WebcellWidgetLoadUrlStart : JsonAsyncEvent(){
        override fun getEventName(): String  = "webcell_widget_load_url_start"

        @SerializedName("html_length")
        var htmlLength: Int = 0

        @SerializedName("template_id")
        var templateId: String? = null

        @SerializedName("template_md5")
        var templateMd5: String? = null

        @SerializedName("base_url")
        var baseUrl: String? = null
    }


    /**
     * Holds only the template id and a duration.
     */
    class WebcellWidgetWebviewCreateTime: JsonAsyncEvent(){
        override fun getEventName(): String  = "webcell_widget_webview_create_time"

        @SerializedName("template_id")
        var templateId: String? = null

        @SerializedName("duration")
        var duration: Long = 0

    }

    /**
     * The getEventName return type is inferred from the literal. The emoji flag defaults to 0.
     */
    class BuzzCommentGuideAction(@SerializedName("emoji_clicked") var emojiClicked: Int = 0) : JsonAsyncEvent() {
        override fun getEventName() = "buzz_comment_guide_action"
    }

    class RdInsightsLoadUrlClick: JsonAsyncEvent() {
        override fun getEventName() = "rd_insights_load_url_click"
    }
    /**
     * 打开了一个web页面
     */
    class RdWebSiteOpen(@SerializedName("host") val host : String,
                        @SerializedName("referer") val referer : String,
                        @SerializedName("path") val path: String,
                        @SerializedName("position") val position: String):JsonAsyncEvent(){
        /**
         * The four strings are required constructor properties.
         */
        override fun getEventName(): String {
            return "rd_web_site_open"
        }
    }


    /**
     * 打开了一个web页面
     */
    class RdWebSiteOpenSuccess(@SerializedName("host") val host : String,
                        @SerializedName("referer") val referer : String,
                        @SerializedName("root_media_id") val rootMediaId: String):JsonAsyncEvent(){
        override fun getEventName(): String {
            return "rd_web_site_open_success"
        }
    }

    /**
     * The four video download events here all only call addParams.
     */
    class RequestVideoDownloadUrl(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "request_video_download_url"
    }

    class RequestVideoDownloadUrlResult(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "request_video_download_url_result"
    }

    class VideoDownload(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "video_download"
    }

    class VideoDownloadResult(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "video_download_result"
    }

    class MusicDowngradeImage : JsonAsyncEvent() {
        override fun getEventName() = "music_downgrade_image"
    }

    /**
     * addParams runs first, then the map goes to extractJsonStrings, so the two sources are
     * applied in that order.
     */
    class RdBuzzArticleShareStatistics(helper: EventParamHelper,
                                       eventMap: Map<String, Any?>) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            this.extractJsonStrings(eventMap)
        }

        override fun getEventName() = "rd_buzz_article_share_statistics"
    }

    class FiveStarWindowShow: JsonAsyncEvent() {
        override fun getEventName() = "5star_window_show"
    }

    class FiveStarWindowClick(@SerializedName("click")val click : String) : JsonAsyncEvent() {
        override fun getEventName() = "5star_window_click"
    }

    /**
     * Both queries default to empty strings.
     */
    class SugFillInClick(@SerializedName("organic_query") var organicQuery: String = "",
                         @SerializedName("fill_in_query") var fillInQuery: String = "") : JsonAsyncEvent() {
        override fun getEventName() = "sug_fill_in_click"
    }

    /**
     * Calls addParams and then trackEvent.
     */
    class LoginAgeRequestShow(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
            helper.trackEvent(eventName)
        }

        override fun getEventName() = "login_age_request_show"
    }

    /**
     * Takes an Int flag for whether an age was entered.
     */
    class LoginAgeRequestBack(@SerializedName("is_enter_age") val isEnterAge: Int) : JsonAsyncEvent() {
        override fun getEventName() = "login_age_request_back"
    }

    /**
     * The user id is sent as a Long under "user_id", and type is an Int.
     */
    class IconClick(@SerializedName("user_id") val id: Long,
        @SerializedName("type") val type: Int) : JsonAsyncEvent() {
        override fun getEventName(): String  = "icon_click"
    }


    class VQualitySettings(@SerializedName("quality") val quality: String) :JsonAsyncEvent() {
        override fun getEventName() = "v_quality_settings"
    }

    /**
     * The insights show and click events take the same two Strings.
     */
    class BroadcastInsightsShow(@SerializedName("group_id") val groupId: String,
                                @SerializedName("category_name") val categoryName: String) : JsonAsyncEvent() {
        override fun getEventName() = "broadcast_insights_show"
    }



    class BroadcastInsightsTipsShow : JsonAsyncEvent() {
        override fun getEventName() = "broadcast_insights_tips_show"
    }

    class BroadcastInsightClick(@SerializedName("group_id") val groupId: String,
                                @SerializedName("category_name") val categoryName: String) : JsonAsyncEvent() {
        override fun getEventName() = "broadcast_insight_click"
    }

    /**
     * All three params are required Strings.
     */
    class FootballPostMessage(
        @SerializedName("live_id") val liveId: String,
        @SerializedName("result") val result: String,
        @SerializedName("image_type") val imageType: String
    ) : JsonAsyncEvent() {

        override fun getEventName() = "football_post_message"
    }

    /**
     * The switch state is an Int, not a Boolean.
     */
    class FootballHostOnlySwitch(
        @SerializedName("live_id") val liveId: String,
        @SerializedName("is_on") val isOn: Int
    ) : JsonAsyncEvent() {

        override fun getEventName() = "football_host_only_switch"
    }

    class EnterSuperTopicChatRoom(
        @SerializedName("topic_id") val topicId: String
    ) : JsonAsyncEvent() {
        override fun getEventName() = "enter_super_topic_chat_room"
    }

    class SuperTopicMessagePost(
        @SerializedName("topic_id") val topicId: String,
        @SerializedName("result") val result: String
    ) : JsonAsyncEvent() {
        override fun getEventName() = "super_topic_message_post"
    }

    class SuperTopicHostOnlySwitch(
        @SerializedName("topic_id") val topicId: String,
        @SerializedName("is_on") val isOn: Int
    ) : JsonAsyncEvent() {
        override fun getEventName() = "super_topic_host_only_switch"
    }

    /**
     * The banner item show and click events each carry only a mutable url.
     */
    class MetabBannerItemShow(@SerializedName("url") var url: String): JsonAsyncEvent() {
        override fun getEventName(): String = "metab_banner_item_show"
    }

    class MetabBannerItemClick(@SerializedName("url") var url: String): JsonAsyncEvent() {
        override fun getEventName(): String = "metab_banner_item_click"
    }

    /**
     * 一键登陆点击
     */
    class LoginAutoGetPhoneClick : JsonAsyncEvent() {
        override fun getEventName(): String = "login_auto_get_phone_click"
    }

    /**
     * 一键登陆结果
     */
    class LoginAutoGetPhoneResult(
        @SerializedName("result") val result: String,
        @SerializedName("result_code") val resultCode: Int,
        @SerializedName("sim_card_status") val simCardStatus: Int,
        @SerializedName("md5_num") val md5Num: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "login_auto_get_phone_result"
    }

    class NamedEvent(@Transient private val eventNameValue: String, @SerializedName("cause_by") val causeBy: String, params: Map<String, Any?>) : JsonAsyncEvent() {
        init {
            this.extractJsonStrings(params)
        }

        /**
         * Returns the stored name unchanged, so an empty string given at construction is returned
         * as is.
         */
        override fun getEventName() = eventNameValue
    }

    /**
     * The map is a public property and is also passed to extractJsonStrings in init.
     */
    class RdLoadingDialogCancel(val params: Map<String, Any?>) : JsonAsyncEvent() {

        override fun getEventName() = "rd_loading_dialog_cancel"

        init {
            extractJsonStrings(params)
        }
    }

    //事件名稱不局限
    class NamedParamsEvent(@Transient private val eventNameValue: String, params: Map<String, Any>) : JsonAsyncEvent() {
        /**
         * Unlike NamedEvent, the map's values are typed non-null and there is no cause_by field.
         */
        init {
            this.extractJsonStrings(params)
        }

        override fun getEventName() = eventNameValue
    }

    class RdUserIdEmpty : JsonAsyncEvent() {
        override fun getEventName() = "rd_user_id_empty"
    }

    class WhatsappStatusGuideDialogShow : JsonAsyncEvent() {
        override fun getEventName() = "whatsapp_status_guide_dialog_show"
    }

    class WhatsappStatusGuideDialogClick : JsonAsyncEvent() {
        override fun getEventName() = "whatsapp_status_guide_dialog_click"
    }

    /**
     * The extra string is passed to putJsonString even when null. TabBannerShut below does the
     * same.
     */
    class TabBannerClick(@SerializedName("type") val bannerType: String, extra: String?) : JsonAsyncEvent() {
        init {
            this.putJsonString(extra)
        }
        override fun getEventName() = "tab_banner_click"
    }

    class TabBannerShut(@SerializedName("type") val bannerType: String, extra: String?) : JsonAsyncEvent() {
        init {
            this.putJsonString(extra)
        }
        override fun getEventName() = "tab_banner_shut"
    }

    /**
     * mp/游戏卡片 展示事件
     */
    class MpShow(
        @SerializedName("category_name") var categoryName: String? = null,
        @SerializedName("mp_id") var mpId: String? = null,
        @SerializedName("mp_name") var mpName: String? = null,
        @SerializedName("scene") var scene: String? = "073001",
        @SerializedName("launch_from") var enterFrom: String? = null,
        @SerializedName("location") var position: String? = null,
        @SerializedName("_param_for_special") var paramForSpecial: String = "micro_game"
    ) : JsonAsyncEvent() {

        /**
         * The primary constructor defaults scene and _param_for_special to fixed strings, and the
         * secondary constructor leaves those two untouched.
         */
        override fun getEventName() = "mp_show"

        @Throws(JSONException::class)
        constructor(imprItem: JSONObject, imprGroup: JSONObject, gameJson :JSONObject, helper: EventParamHelper?) : this() {
            // Merges the three JSON objects into one fresh object in the order group, item, game.
            // The fields are then read from that combined object.
            val imprInfo = JSONObject().apply {
                mergeJson(imprGroup)
                mergeJson(imprItem)
                mergeJson(gameJson)
            }

            // optString returns an empty string when a key is missing, so any absent value becomes
            // "" here, unlike the null defaults of the primary constructor.
            categoryName = imprInfo.optString("category_name")
            mpId = imprInfo.optString("micro_game_id")
            mpName = imprInfo.optString("micro_game_name")
            enterFrom = imprInfo.optString("micro_game_first_portal")
            position = imprInfo.optString("micro_game_second_portal")
        }

    }

    /**
     * Takes the remaining count and the task list, which is serialized as a JSON array.
     * MilestonesClick below takes tasks as a single String instead.
     */
    class MilestonesShow(
        @SerializedName("tasks_remain") val tasksRemain:Int,
        @SerializedName("tasks") val tasks:List<String>
    ): JsonAsyncEvent() {
        override fun getEventName() = "milestones_show"

        companion object {
        }
    }

    class MilestonesClick(
        @SerializedName("tasks") val tasks:String
    ): JsonAsyncEvent() {
        override fun getEventName() = "milestones_click"
    }

    /**
     * Takes one required type string.
     */
    class MilestonesPull(
        @SerializedName("type") val type:String
    ): JsonAsyncEvent() {

        companion object {
        }

        override fun getEventName() = "milestones_pull"

    }

    class MilestonesAccomplish: JsonAsyncEvent() {
        override fun getEventName() = "milestones_accomplish"
    }

    /**
     * Both params are required Strings.
     */
    class MilestonesResult(
        @SerializedName("tasks") val tasks:String,
        @SerializedName("result") val result:String
    ):JsonAsyncEvent() {
        override fun getEventName() = "milestones_result"
    }

    class AddNameShow :JsonAsyncEvent() {
        override fun getEventName() = "add_name_show"
    }

    /**
     * The field option is serialized under "options".
     */
    class AddNameClick(
        @SerializedName("options") val option:String
    ): JsonAsyncEvent() {
        companion object {
        }
        override fun getEventName() = "add_name_click"
    }

    class RdWebViewFix(@SerializedName("msg") val msg: String): JsonAsyncEvent() {

        override fun getEventName() = "rd_web_view_fix"
    }

    /**
     * result is an Int here, while RdHomepageBackgroundLoad uses a Boolean. The background event
     * also uses camel-case keys.
     */
    class RdHomepageProfileRequest(
        @SerializedName("duration") val duration: Long,
        @SerializedName("result") val result: Int
    ): JsonAsyncEvent() {
        override fun getEventName() = "rd_homepage_profile_request"
    }

    class RdHomepageBackgroundLoad(
        @SerializedName("duration") val duration: Long,
        @SerializedName("result") val result: Boolean,
        @SerializedName("fileSize")  val fileSize: Long,
        @SerializedName("imageUrl") val imageUrl: String?
    ): JsonAsyncEvent() {
        override fun getEventName() = "rd_homepage_background_load"
    }

    class RdHomepageRefreshResult(
        @SerializedName("count") val count: Int
    ): JsonAsyncEvent() {
        override fun getEventName() = "rd_homepage_refresh_result"
    }

    class SearchInHalfMin: JsonAsyncEvent() {
        override fun getEventName() = "search_in_half_min"
    }

    class RdH5ImageLoadCancel: JsonAsyncEvent() {
        override fun getEventName() = "rd_h5_image_load_cancel"
    }

    /**
     * searchIdStr and enterIdStr are Long aliases with no backing field, writing to searchId and
     * imprId. So only the three annotated fields are serialized.
     */
    class SearchCorrectingShow : JsonAsyncEvent() {

        @SerializedName("impr_id")
        var imprId = 0L

        @SerializedName("search_id")
        var searchId = 0L

        @SerializedName("correcting_type")
        var correctingType = ""

        /** The search and impression ids under the names the correction card sets them by. */
        var searchIdStr: Long
            get() = searchId
            set(value) {
                // Writes straight through to searchId.
                searchId = value
            }

        var enterIdStr: Long
            get() = imprId
            set(value) {
                // enterIdStr writes to imprId.
                imprId = value
            }

        override fun getEventName() = "search_correcting_show"
    }

    /**
     * Adds click_type to the correction show fields. Three alias properties forward to clickType,
     * searchId and imprId.
     */
    class SearchCorrectingClick : JsonAsyncEvent() {

        @SerializedName("impr_id")
        var imprId = 0L

        @SerializedName("search_id")
        var searchId = 0L

        @SerializedName("correcting_type")
        var correctingType = ""

        @SerializedName("click_type")
        var clickType = ""

        /** Where the correction was tapped (the click type), as the correction card sets it. */
        var position: String
            get() = clickType
            set(value) {
                // position has no backing field. Assigning it sets clickType, so it adds no
                // "position" key.
                clickType = value
            }

        /** The search and impression ids under the names the correction card sets them by. */
        var searchIdStr: Long
            get() = searchId
            set(value) {
                searchId = value
            }

        var enterIdStr: Long
            get() = imprId
            set(value) {
                imprId = value
            }

        override fun getEventName() = "search_correcting_click"
    }

    /**
     * Carries no params.
     */
    class SkipProfileClick : JsonAsyncEvent() {

        override fun getEventName(): String = "skip_profile_click"
    }

    /**
     * 用户执行跳过编辑的操作结果
     */
    class SkipProfileResult(@SerializedName("skip_result") val result: String) : JsonAsyncEvent() {

        override fun getEventName(): String = "skip_profile_result"
    }

    /**
     * All five fields default to 0L or an empty string, so each key is present even when unset.
     */
    class  RdSearchSugRequest : JsonAsyncEvent(){

        //请求耗时
        @SerializedName("duration")
        var duration:Long = 0L

        //地区
        @SerializedName("region")
        var region:String = ""

        //请求来源
        @SerializedName("from")
        var from:String = ""

        //请求结果
        @SerializedName("result")
        var result:String = ""

        //请求错误类型
        @SerializedName("error_type")
        var errorType:String = ""

        override fun getEventName(): String = "rd_search_sug_request"

    }
    /**
     * sug 展示事件
     */
    class  RdSearchSugShow(
        //请求来源
        @SerializedName("from")
        var from: String = "",

        //接口耗时
        @SerializedName("duration")
        val duration: Long,

        //缓存标志位
        @SerializedName("from_cache")
        val fromCache: String = "0"
    ) : JsonAsyncEvent() {

        /**
         * duration is the one required param. from and fromCache have defaults, and fromCache is a
         * String starting at "0".
         */
        override fun getEventName(): String = "rd_search_sug_show"
    }

    /**
     * The three passport events carry no params.
     */
    class PassportDeleteAccountClick: JsonAsyncEvent(){

        override fun getEventName(): String = "passport_delete_account_click"
    }

    class PassportDeletedLoginAlert: JsonAsyncEvent(){

        override fun getEventName(): String = "passport_deleted_login_alert"
    }

    class PassportDeletedLoginCancel: JsonAsyncEvent(){

        override fun getEventName(): String = "passport_deleted_login_cancel"
    }

    /**
     * Takes one required position string.
     */
    class SettingsClick(
        @SerializedName("position") val position: String
    ) : JsonAsyncEvent() {

        companion object {
        }

        override fun getEventName(): String {
            return "settings_click"
        }
    }

    class SettingsItemClick(
        @SerializedName("settings_item") val itemName: String
    ) : JsonAsyncEvent() {

        override fun getEventName(): String {
            return "settings_item_click"
        }
    }

    /**
     * Both the item name and the new setting are required.
     */
    class PrivacySettingsAlter(
        @SerializedName("privacy_settings_item") val settingsItem: String,
        @SerializedName("settings_result") val result: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "privacy_settings_alter"
        }
    }

    /**
     * 冷启动协议展示点击事件
     */
    class ColdLaunchAgreementShow(
        @SerializedName("show_terms") val showTerms: String = ""
    ) : JsonAsyncEvent() {

        /**
         * show_terms defaults to an empty string. The three agreement and terms events below take
         * the same single param.
         */
        override fun getEventName(): String {
            return "cold_launch_agreement_show"
        }
    }

    /**
     * 冷启动协议点同意按钮点击事件
     */
    class ColdLaunchAgreementYesClick(
        @SerializedName("show_terms") val showTerms: String = ""
    ) : JsonAsyncEvent() {

        override fun getEventName(): String {
            return "cold_launch_agreement_yes_click"
        }
    }


    /**
     * 用户更新弹框显示事件
     */
    class TermsPrivacyUpdateShow(
        @SerializedName("show_terms") val showTerms: String = ""
    ) : JsonAsyncEvent() {

        override fun getEventName(): String {
            return "terms_privacy_update_show"
        }
    }

    /**
     * 用户更新弹框点击YES事件
     */
    class TermsPrivacyUpdateYesClick(
        @SerializedName("show_terms") val showTerms: String = ""
    ) : JsonAsyncEvent() {

        override fun getEventName(): String {
            return "terms_privacy_update_yes_click"
        }
    }

    /**
     * gid is a nullable Long that defaults to 0L.
     */
    class RdVideoUrlEmpty(
        @SerializedName("gid") val gid: Long? = 0L) : JsonAsyncEvent() {
        override fun getEventName(): String? {
            return "rd_video_url_empty"
        }
    }

    /**
     * Extends PriorityEvent rather than JsonAsyncEvent. All three params are optional.
     */
    class RdVideoUrlExpire(
        @SerializedName("gid") val gid: Long? = 0L,
        @SerializedName("url") val url: String? = "",
        @SerializedName("position") val position: String = "") : PriorityEvent() {
        override fun getEventName(): String? {
            return "rd_video_url_expire"
        }

        companion object {
        }
    }

    /**
     * The three search aladdin events only call addParams with a required helper.
     */
    class SearchAladdinShow(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "search_aladdin_show"
    }

    class SearchAladdinClick(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "search_aladdin_click"
    }

    class SearchAladdinClickMore(helper: EventParamHelper) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this, helper)
        }

        override fun getEventName() = "search_aladdin_click_more"
    }

    /**
     * isFullScreen is an Int defaulting to 0. The two id fields are nullable Longs that default to
     * 0L. The click event below matches it.
     */
    class NewLinkShow(
        @SerializedName("group_id") val gid: Long? = 0L,
        @SerializedName("media_id") val mid: Long? = 0L,
        @SerializedName("new_link_type") val site: String? = null,
        @SerializedName("is_fullscreen") val isFullScreen: Int = 0) : JsonAsyncEvent() {
        override fun getEventName(): String? {
            return "new_link_show"
        }
    }

    class NewLinkClick(
        @SerializedName("group_id") val gid: Long? = 0L,
        @SerializedName("media_id") val mid: Long? = 0L,
        @SerializedName("new_link_type") val site: String? = null,
        @SerializedName("is_fullscreen") val isFullScreen: Int = 0) : JsonAsyncEvent() {
        override fun getEventName(): String? {
            return "new_link_click"
        }
    }

    /**
     * Passes the optional helper to addParams as is, with no null check here, so a null helper is
     * handled by addParams itself.
     */
    class WebviewPromoteCardShow(helper: EventParamHelper? = null): JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@WebviewPromoteCardShow, helper)
        }

        override fun getEventName() = "webview_promote_card_show"
    }

    /**
     * Same as the show event, plus an optional result.
     */
    class WebviewPromoteCardResult(helper: EventParamHelper? = null, @SerializedName("result") val result: String? = null): JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@WebviewPromoteCardResult, helper)
        }

        override fun getEventName() = "webview_promote_card_result"
    }

    /**
     * Every param has a default, so the event can be built with no arguments. The error code
     * defaults to -1.
     */
    class RdWebviewLoadError(@SerializedName("type") val type: String = "",
                             @SerializedName("url") val url: String = "",
                             @SerializedName("error_code") val code: Int = -1,
                             @SerializedName("description") val desc: String = "",
                             @SerializedName("scene") val scene: String? = null) : JsonAsyncEvent() {

        override fun getEventName(): String = "rd_webview_load_error"
    }

    /**
     * The optional helper goes to addParams directly. url_type defaults to an empty string.
     */
    class EnterWebviewPage(
        helper: EventParamHelper? = null,
        @SerializedName("url_type") val urlType: String = ""
    ) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@EnterWebviewPage, helper)
        }

        override fun getEventName(): String = "enter_webview_page"
    }

    /**
     * Adds a duration that defaults to 0 to the fields of EnterWebviewPage.
     */
    class LeaveWebviewPage(
        helper: EventParamHelper? = null,
        @SerializedName("url_type") val urlType: String = "",
        @SerializedName("duration") val duration: Long = 0
    ) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@LeaveWebviewPage, helper)
        }

        override fun getEventName(): String = "leave_webview_page"
    }

    /**
     * Every param has a default. The expire times default to 0 and the Strings to an empty string.
     */
    class VideoGetUrl(
        @SerializedName("group_id") val groupId: Long = 0,
        @SerializedName("cdn_url") val cdnUrl: String? = "",
        @SerializedName("request_position") val position: String? = "",
        @SerializedName("old_url") val oldUrl: String? = "",
        @SerializedName("old_expire_time") val oldExpireTime: Long = 0,
        @SerializedName("new_url") val newUrl: String? = "",
        @SerializedName("new_expire_time") val newExpireTime: Long = 0,
        @SerializedName("step_info") val stepInfo: String? = ""
    ): JsonAsyncEvent() {
        override fun getEventName(): String = "video_get_url"
    }

    /**
     * 进入话题聊天室
     */
    class RdEnterChatRoom: JsonAsyncEvent() {
        /**
         * Both fields default to empty strings and are set by the caller.
         */
        @SerializedName("topic_id")
        var mTopicId: String = ""
        @SerializedName("enter_from")
        var enterFrom: String = ""
        override fun getEventName(): String {
            return "rd_enter_chat_room"
        }
    }


    /**
     * js分享面板调用
     */
    class RdJsSharePanelEvent(@SerializedName("params") val params: String? = "") : JsonAsyncEvent() {
        override fun getEventName() = "rd_js_share_panel_event"
    }

    /**
     * Both params are optional and default to null.
     */
    class RdWebviewPageStart(@SerializedName("url") val url: String? = null,
                             @SerializedName("scene") val scene: String? = null): JsonAsyncEvent() {
        override fun getEventName(): String = "rd_webview_page_start"
    }

    /**
     * The load time is serialized under "duration_cost" and defaults to 0.
     */
    class RdWebviewPageFinish(@SerializedName("url") val url: String? = null,
                              @SerializedName("scene") val scene: String? = null,
                              @SerializedName("duration_cost") val loadTime: Long = 0): JsonAsyncEvent() {
        override fun getEventName(): String = "rd_webview_page_finish"
    }

    /**
     * Every param defaults to null. RdH5DomReady below defaults its Strings to "" and its time to
     * 0 instead.
     */
    class RdH5RenderReady(
        @SerializedName("host") val host: String? = null,
        @SerializedName("path") val path: String? = null,
        @SerializedName("referer") val referer: String? = null,
        @SerializedName("duration") val duration: Long? = null,
        @SerializedName("position") val position: String? = null) : JsonAsyncEvent() {

        override fun getEventName(): String = "rd_h5_render_ready"
    }

    class RdH5DomReady(
        @SerializedName("host") val host: String? = "",
        @SerializedName("path") val path: String? = "",
        @SerializedName("referer") val referer: String? = "",
        @SerializedName("webview_create_time") val webViewCreateTime: Long? = 0,
        @SerializedName("position") val position: String? = "") : JsonAsyncEvent() {

        override fun getEventName(): String = "rd_h5_dom_ready"
    }

    /**
     * 点击热点话题全部按钮
     */
    class HotTopicViewMoreClick: JsonAsyncEvent() {
        /**
         * categoryName is an Int? here, while FeedCommentImpression stores it as a String.
         */
        @SerializedName("topic_id")
        var topicId: String? = null

        @SerializedName("category_name")
        var categoryName: Int? = null

        @SerializedName("view_tab")
        var viewTab: String? = null

        @SerializedName("module")
        var module: String? = null

        override fun getEventName(): String {
            return "hot_topic_view_more_click"
        }
    }

    /**
     * Has the same seven fields as FeedCommentClick below. All start null, and the comment type
     * field is serialized under "comment_type".
     */
    class FeedCommentImpression: JsonAsyncEvent() {
        @SerializedName("comment_id")
        var commentId : Long? = null

        @SerializedName("comment_type")
        var type : String? = null

        @SerializedName("group_id")
        var groupId: String? = null

        @SerializedName("category_name")
        var categoryName : String? = null

        @SerializedName("media_id")
        var mediaId : String? = null

        @SerializedName("topic_tag")
        var topicTag : String? = null

        @SerializedName("is_self_group")
        var isSelf : Int? = null

        companion object{
        }

        override fun getEventName() = "feed_comment_impression"
    }

    class FeedCommentClick: JsonAsyncEvent() {
        @SerializedName("comment_id")
        var commentId : Long? = null

        @SerializedName("comment_type")
        var type : String? = null

        @SerializedName("group_id")
        var groupId: String? = null

        @SerializedName("category_name")
        var categoryName : String? = null

        @SerializedName("media_id")
        var mediaId : String? = null

        @SerializedName("topic_tag")
        var topicTag : String? = null

        @SerializedName("is_self_group")
        var isSelf : Int? = null

        override fun getEventName() = "feed_comment_click"
    }


    class HeaderShow(helper: EventParamHelper? = null,
                     @SerializedName("header_content") var headerContent: String? = null,
                     @SerializedName("is_self_group") var isSelf : Int? = null,
                     @SerializedName("header_type") var headerType: Int? = null,
                     @SerializedName("header_super_topic_id") var headerSuperTopicId : String? = null,
                     @SerializedName("header_show_reason") var headerShowReason : String? = null,
    ) : JsonAsyncEvent() {
        init {
            // Passes the optional helper straight to addParams. The constructor properties are
            // already set at this point.
            BuzzEventLogger.addParams(this@HeaderShow, helper)
        }

        override fun getEventName() = "header_show"

        companion object{
            /**
             * Maps a header type code to its name. For example, 3 gives "repost", and any code
             * outside 0 through 7 gives an empty string.
             */
            fun getHeaderTypeName(headerType: Int) : String {
                return when(headerType){
                    0 -> "like_post"
                    1 -> "follow"
                    2 -> "comment"
                    3 -> "repost"
                    4 -> "post"
                    5 -> "live"
                    6 -> "live_replay"
                    7 -> "land"
                    else -> ""
                }
            }
        }
    }

    /**
     * Same fields as HeaderShow, but the helper has no default, so callers must pass it, even if
     * null.
     */
    class HeaderClick(helper: EventParamHelper?,
                      @SerializedName("header_content") var headerContent: String? = null,
                      @SerializedName("is_self_group") var isSelf : Int? = null,
                      @SerializedName("header_type") var headerType: Int? = null,
                      @SerializedName("header_super_topic_id") var headerSuperTopicId : String? = null,
                      @SerializedName("header_show_reason") var headerShowReason : String? = null,
    ) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@HeaderClick, helper)
        }

        override fun getEventName() = "header_click"
    }

    /**
     * No param has a default, so callers supply every value, nulls included.
     */
    class HeaderGroupClick(helper: EventParamHelper?,
                      @SerializedName("header_content") var headerContent: String?,
                      @SerializedName("is_self_group") var isSelf : Int?,
                      @SerializedName("header_type") var headerType: Int?,
    ) : JsonAsyncEvent() {
        init {
            BuzzEventLogger.addParams(this@HeaderGroupClick, helper)
        }

        override fun getEventName() = "header_group_click"
    }

    /**
     * Both the error code and its message are required.
     */
    class RdUgcPreloadError(@SerializedName("error") val error: Int,
                            @SerializedName("error_msg") val errorMsg: String) : JsonAsyncEvent() {
        override fun getEventName() = "rd_ugc_preload_error"
    }
}
