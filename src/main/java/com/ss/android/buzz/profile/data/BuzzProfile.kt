package com.ss.android.buzz.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * A user's profile as the profile page shows it: who the user is, the counts in its header and
 * how the viewer stands to the user. It travels between pages (bundles) as its JSON form.
 */
data class BuzzProfile(
    @SerializedName("user_id") var userId: Long = 0L,
    @SerializedName("name") var name: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null,
    @SerializedName("background_url") var backgroundUrl: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("followers_count") var followersCount: Long = 0L,
    @SerializedName("followings_count") var followingsCount: Long = 0L,
    @SerializedName("post_count") var postCount: Long? = null,
    @SerializedName("is_following") var isFollowing: Boolean = false,
    @SerializedName("is_followed") var isFollowed: Boolean = false,
    @SerializedName("is_blocking") var isBlockingProfile: Boolean = false,
    @SerializedName("is_blocked") var isBlockedByProfile: Boolean = false,
    @SerializedName("share_url") var shareUrl: String? = null,
    // A name the viewer gave this user; shown instead of the name, with the name beside it.
    @SerializedName("alias") var alias: String? = null,
    // "301" marks a verified author (the blue icon beside the name).
    @SerializedName("auth_type") var authType: String? = null,
    // A private account: its tags and follow lists are not shown.
    @SerializedName("is_forbidden") var isForbidden: Boolean = false,
    @SerializedName("user_tags") var userTags: MutableList<Tag>? = null,
    // 0 is a banned account.
    @SerializedName("user_status") var userStatus: Int = 1,
    @SerializedName("is_banned_account") var isBannedAccount: Boolean = false,
    // The page's tabs (post, album, saved); none gives the default tabs.
    @SerializedName("top_tabs") var topTabs: MutableList<TopTab>? = null,
    @SerializedName("creator_level") var creatorLevel: Int = 0,
    @SerializedName("media_id") var mediaId: Long? = null,
    @SerializedName("setting_ugc_permission_show") var settingUgcPermissionShow: Boolean? = null,
    @SerializedName("setting_ugc_permission_alert") var settingUgcPermissionAlert: Boolean? = null,
    @SerializedName("ad_banner") var adBanner: AdBanner? = null,
    // Followers who follow without showing in the list.
    @SerializedName("anonymous_followers") var anonymousFollowers: Int = 0,
    @SerializedName("forum_followings_count") var forumFollowingsCount: Long = 0L,
    // What the own profile's edit page shows and changes: "yyyy-MM-dd", 1 male, 2 female, 3 other.
    @SerializedName("birthday") var birthday: String? = null,
    @SerializedName("gender") var gender: Int = 0,
    @SerializedName("location") var location: String? = null,
    // A recent visitor's verified info line and when the visit was (seconds).
    @SerializedName("auth_info") var authInfos: String? = null,
    @SerializedName("timestamp") var timestamp: Long = 0L,
    @SerializedName("avatar_pendant_url") var avatarPendantUrl: String? = null,
    // The own profile's entrance card above its posts (icon, text, link).
    @SerializedName("dynamic_entrance") var dynamicEntranceModel: DynamicEntranceModel? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(GsonProvider.getDefaultGson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The profile of its JSON form (a page's profile extra given as JSON). */
        @JvmStatic
        fun fromJson(json: JSONObject): BuzzProfile =
            GsonProvider.getDefaultGson().fromJson(json.toString(), BuzzProfile::class.java)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BuzzProfile> {
            override fun createFromParcel(source: Parcel): BuzzProfile =
                GsonProvider.getDefaultGson().fromJson(source.readString(), BuzzProfile::class.java)

            override fun newArray(size: Int): Array<BuzzProfile?> = arrayOfNulls(size)
        }
    }
}
