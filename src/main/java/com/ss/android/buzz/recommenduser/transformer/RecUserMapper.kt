/*
 * Builds a RecommendUserItem from a protobuf RecUser by copying the card-level fields and
 * converting each recommended user into a ProfileInfoModel with its TopTab list. convert is the
 * only public entry point. mapProfileItems walks the user list in order, so the output has one
 * model per input user at the same index. Nullable numeric and boolean protobuf fields become zero
 * or false, while string fields are copied as they are.
 */
package com.ss.android.buzz.recommenduser.transformer

import com.bytedance.i18n.helo.protobuf2.stream.RecUser
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.recommenduser.RecommendUserItem

object RecUserMapper {

    @JvmStatic
    fun convert(pbModel: RecUser): RecommendUserItem {
        // A new item is created on every call, so nothing from an earlier conversion carries over.
        val item = RecommendUserItem()
        item.impr_Id = pbModel.impr_id
        item.oriHotTime = pbModel.behot_time
        item.id = pbModel.id
        item.cellType = pbModel.cell_type

        item.profileItems = mapProfileItems(pbModel)

        return item
    }

    /**
     * An empty items list yields an empty mutable list, not null.
     */
    private fun mapProfileItems(user: RecUser): List<ProfileInfoModel> {
        return mutableListOf<ProfileInfoModel>().apply {
            val list = user.items
            for (i in list.indices) {
                val model = ProfileInfoModel()
                model.avatarUrl = list[i].icon_url
                model.pendant = list[i].pendant
                model.description = list[i].description
                model.followersCount = list[i].followers_count ?: 0L
                model.followingsCount = list[i].following_count ?: 0L
                model.isBlockedByProfile = list[i].is_blocked_by_profile ?: false
                model.isBlockingProfile = list[i].is_blocking_profile ?: false
                // Follow flags arrive as integers, and only the value 1 counts as true, so null, 0
                // or 2 all become false.
                model.isFollowed = (list[i].is_followed ?: 0) == 1
                model.isFollowing = (list[i].is_following ?: 0) == 1
                model.mediaId = list[i].media_id ?: 0L
                model.name = list[i].name
                model.shareUrl = list[i].share_url
                model.userId = list[i].user_id ?: 0L
                model.postCount = list[i].posts_count ?: 0
                model.userLikedCount = list[i].like_count ?: 0L
                model.shareCount = list[i].share_count ?: 0L
                model.userStatus = list[i].user_status ?: 0
                model.anonymousFollowers = list[i].anonymous_followers ?: 0
                model.hideFollowButton = list[i].hide_follow_button ?: 0
                model.impressionId = list[i].impr_id
                model.setAuthInfos(list[i].user_auth_info)
                model.profileUrl = list[i].profile_url
                model.contactInfo = list[i].contact_info

                model.mLogExtra = list[i].log_extra

                // Each tab gets its own TopTab in the server's order. A missing id, name or url
                // becomes an empty string, and a missing default flag becomes false.
                val topTabs = mutableListOf<TopTab>()
                for (index in 0 until list[i].tabs.size) {
                    val tab = TopTab()
                    tab.id = list[i].tabs[index].id ?: ""
                    tab.isDefault = list[i].tabs[index].is_default ?: false
                    tab.showName = list[i].tabs[index].show_name ?: ""
                    tab.url = list[i].tabs[index].url ?: ""

                    topTabs.add(tab)
                }
                model.topTabs = topTabs

                model.privacyStatus = list[i].privacy_status?:0
                model.setLiveRoomId(list[i].live_room_id?:0L)

                add(model)
            }
        }
    }
}
