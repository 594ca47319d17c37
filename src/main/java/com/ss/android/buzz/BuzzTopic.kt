/*
 * Describes a topic received through Gson, with counts, images, music and effect lists, tabs,
 * ranking and announcements, and passes it between Android components as a Parcelable. Follow
 * state and follower count live in private fields: the isFollowed setter changes both together,
 * while followerCount and talkCount only expose them for reading. writeToParcel and
 * TopicCreator.createFromParcel share one hand-written layout, with the constructor fields in
 * order, each nullable object preceded by a 1 or 0 presence int and each list by a presence int
 * plus its size. A field added to one side must be added to the other at the same position, or
 * every later read is shifted.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.highlight.TopicHighLight
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.utils.Taggable

/**
 * searchId and imprId are Transient, so Gson skips them, yet they are still written to the Parcel.
 */
open class BuzzTopic constructor(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("name")
    var name: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("link")
    var link: String = "",

    @SerializedName("follower_count")
    private var mFollowerCount: Long = 0,

    @SerializedName("ugc_post_type")
    var ugcType: String = "video",

    @SerializedName("online_count")
    var onlineCount: Long = 0,

    @SerializedName("avatar")
    var avatar: BzImage? = null,

    @SerializedName("background")
    var background: BzImage? = null,

    @SerializedName("user_subscription")
    private var mUserSubscription: Int = 0,

    @SerializedName("share_url")
    var shareUrl: String = "",

    @SerializedName("background_color")
    var backgroundColor: String? = null,

    @SerializedName("highlight")
    var highlight: TopicHighLight? = null,

    @SerializedName("talk_count")
    private var mTalkCount: Long = 0,

    @SerializedName("views_count")
    var viewCount: Long = 0,

    @SerializedName("color")
    var color: String? = null,

    @SerializedName("status")
    var status: Int = TOPIC_STATUS_CUSTOM_NETWORK_DISABLE, //0:待审核，1:审核通过，2:审核不通过

    @SerializedName("song_list")
    var songList: MutableList<BuzzMusic>? = null,

    @SerializedName("effect_list")
    var effectList: MutableList<UgcChallengeTopicEffect>? = null,

    @Transient
    var searchId: Long = 0L,

    @Transient
    var imprId: String = "",

    @SerializedName("recommend_status")
    var recommendStatus: Int? = 0,
    @SerializedName("stream_tab_list")
    var tabInfos: MutableList<TabInfo>? = null,
    @SerializedName("forum_rank")
    var forumRank: TopicRankInfo? = null,
    @SerializedName("announcement")
    var announcement: MutableList<AnnouncementInfo>? = null,
    @SerializedName("inner_forum_type")
    var innerForumType: Int? = null
) : BuzzShareModel(), android.os.Parcelable, Taggable, java.io.Serializable {

    // Properties declared in the body, from here through answeredName, are filled by Gson but are
    // not in the Parcel layout, so a copy made by TopicCreator keeps their initial values.
    @SerializedName("topic_type")
    var topicType: Int = TYPE_NORMAL_TOPIC

    @SerializedName("is_trend_rank")
    var isTrendRank: Boolean? = false

    @SerializedName("guide_list")
    var topicGuideList: MutableList<Any>? = null

    @SerializedName("trend_info")
    var trendInfo: BuzzTrendInfo? = null

    @SerializedName("trend_back_ground_image")
    var trendsBgImage: BzImage? = null

    @SerializedName("share_localization")
    var shareLocalization: String? = null

    /** 答题人姓名 */
    @SerializedName("answered_user_name")
    var answeredName: String? = null

    // Read-only views of the private counters; within this class mFollowerCount changes only
    // through the isFollowed setter, the constructor and TopicCreator.
    val followerCount: Long
        get() = mFollowerCount

    val talkCount: Long
        get() = mTalkCount

    // Followed means mUserSubscription is exactly 1; any other stored value reads as not followed.
    var isFollowed: Boolean
        get() = mUserSubscription == 1
        set(isFollow) {
            // Parses as (mUserSubscription == 1) == isFollow, so a call that would not change the
            // state returns early and a repeated follow is not counted twice.
            if (mUserSubscription == 1 == isFollow) {
                return
            }
            // Example: subscription 0 with 10 followers, set to true, gives 1 and 11; setting
            // false afterwards gives 0 and 10.
            if (isFollow) {
                mUserSubscription = 1
                mFollowerCount++
            } else {
                mUserSubscription = 0
                mFollowerCount--
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeLong(mFollowerCount)
        parcel.writeString(ugcType)
        parcel.writeLong(onlineCount)
        // Copied to a local because a mutable property cannot be smart-cast after a null check;
        // the image is written without a class name and read back through BzImage.CREATOR.
        val avatar = this.avatar
        if (avatar != null) {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val background = this.background
        if (background != null) {
            parcel.writeInt(1)
            background.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(mUserSubscription)
        parcel.writeString(shareUrl)
        parcel.writeString(backgroundColor)
        // writeParcelable records the class name and handles null itself, so highlight has no
        // presence int and TopicCreator reads it with readParcelable.
        parcel.writeParcelable(highlight, flags)
        parcel.writeLong(mTalkCount)
        parcel.writeLong(viewCount)
        parcel.writeString(color)
        parcel.writeInt(status)
        // A null list writes a single 0; two songs write 1, 2, song, song; an empty list writes 1,
        // 0 and comes back as an empty list, not null.
        val songList = this.songList
        if (songList != null) {
            parcel.writeInt(1)
            parcel.writeInt(songList.size)
            songList.forEach {
                // Songs are written without class names, so the reader must call BuzzMusic.CREATOR
                // directly.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val effectList = this.effectList
        if (effectList != null) {
            parcel.writeInt(1)
            parcel.writeInt(effectList.size)
            effectList.forEach {
                // Effects are written with writeParcelable, so each must be read back with
                // readParcelable.
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // These Transient values still travel in the Parcel, so they survive handing a topic to
        // another component.
        parcel.writeLong(searchId)
        parcel.writeString(imprId)
        // A nullable Int is written as a presence int and then the value, so null and 0 stay
        // distinct after a round trip.
        val recommendStatus = this.recommendStatus
        if (recommendStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(recommendStatus)
        } else {
            parcel.writeInt(0)
        }
        val tabInfos = this.tabInfos
        if (tabInfos != null) {
            parcel.writeInt(1)
            parcel.writeInt(tabInfos.size)
            tabInfos.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val forumRank = this.forumRank
        if (forumRank != null) {
            parcel.writeInt(1)
            forumRank.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val announcement = this.announcement
        if (announcement != null) {
            parcel.writeInt(1)
            parcel.writeInt(announcement.size)
            announcement.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        val innerForumType = this.innerForumType
        if (innerForumType != null) {
            parcel.writeInt(1)
            parcel.writeInt(innerForumType)
        } else {
            parcel.writeInt(0)
        }
    }

    // Only marks the highlight with setShowBlink(1) when one is present; subclasses may override
    // this method.
    open fun afterDeserialize() {
        highlight?.setShowBlink(1)
    }

    companion object {
        /**
         * Values for status; the constructor default is -1, not one of the three review states.
         */
        const val TOPIC_STATUS_CUSTOM_NETWORK_DISABLE = -1
        const val TOPIC_STATUS_OK = 1
        const val TOPIC_STATUS_REVIEWING = 0
        const val TOPIC_STATUS_FAILED = 2
        /**
         * Values for topicType, which defaults to TYPE_NORMAL_TOPIC.
         */
        const val TYPE_NORMAL_TOPIC = 0
        const val TYPE_LONG_TIME_EFFECT = 1
        const val TYPE_SUPER_TOPIC = 2
        const val TYPE_TREND_TOPIC = 3
        const val TYPE_CHALLENGE_TOPIC = 4
        /**
         * JvmField exposes CREATOR as a static field of BuzzTopic, which is where Android's
         * Parcelable lookup expects it.
         */
        @JvmField val CREATOR: android.os.Parcelable.Creator<BuzzTopic> = TopicCreator()
    }


    // Reads fields in exactly the order writeToParcel writes them, and each readInt inside an if
    // is a presence flag consumed before the value it guards.
    class TopicCreator : android.os.Parcelable.Creator<BuzzTopic> {
        override fun createFromParcel(parcel: android.os.Parcel): BuzzTopic {
            // Kotlin evaluates named arguments in the order they are written here, which keeps
            // each read aligned with the Parcel.
            return BuzzTopic(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                link = parcel.readString()!!,
                mFollowerCount = parcel.readLong(),
                ugcType = parcel.readString()!!,
                onlineCount = parcel.readLong(),
                avatar = if (parcel.readInt() != 0) BzImage.CREATOR.createFromParcel(parcel) else null,
                background = if (parcel.readInt() != 0) BzImage.CREATOR.createFromParcel(parcel) else null,
                mUserSubscription = parcel.readInt(),
                shareUrl = parcel.readString()!!,
                backgroundColor = parcel.readString(),
                highlight = parcel.readParcelable(BuzzTopic::class.java.classLoader),
                mTalkCount = parcel.readLong(),
                viewCount = parcel.readLong(),
                color = parcel.readString(),
                status = parcel.readInt(),
                songList = if (parcel.readInt() != 0) {
                    (0 until parcel.readInt()).mapTo(ArrayList()) {
                        // Two readInt calls come before the elements: the outer one is the
                        // presence flag and the one passed to until is the size.
                        BuzzMusic.CREATOR.createFromParcel(parcel)
                    }
                } else {
                    null
                },
                effectList = if (parcel.readInt() != 0) {
                    (0 until parcel.readInt()).mapTo(ArrayList()) {
                        // The !! throws if an element comes back null, which stops the whole topic
                        // from being created.
                        parcel.readParcelable<UgcChallengeTopicEffect>(BuzzTopic::class.java.classLoader)!!
                    }
                } else {
                    null
                },
                searchId = parcel.readLong(),
                imprId = parcel.readString()!!,
                recommendStatus = if (parcel.readInt() != 0) parcel.readInt() else null,
                tabInfos = if (parcel.readInt() != 0) {
                    (0 until parcel.readInt()).mapTo(ArrayList()) {
                        TabInfo.CREATOR.createFromParcel(parcel)
                    }
                } else {
                    null
                },
                forumRank = if (parcel.readInt() != 0) TopicRankInfo.CREATOR.createFromParcel(parcel) else null,
                announcement = if (parcel.readInt() != 0) {
                    (0 until parcel.readInt()).mapTo(ArrayList()) {
                        // Announcements were written with writeParcelable, so each needs the class
                        // loader to be resolved here.
                        parcel.readParcelable<AnnouncementInfo>(BuzzTopic::class.java.classLoader)!!
                    }
                } else {
                    null
                },
                innerForumType = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Returns a typed array of the requested size with every slot null, as the
         * Parcelable.Creator contract asks.
         */
        override fun newArray(size: Int): Array<BuzzTopic?> {
            return arrayOfNulls(size)
        }
    }

}
