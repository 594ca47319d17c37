/*
 * Holds the data a feed item's head is bound with, typed by its head type, and derives a single
 * head id from either the user or the topic. Expansion state is declared outside the constructor,
 * so it plays no part in equality, hashing or copy.
 */
package com.ss.android.buzz.section.head

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzTopicBackground
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.LiveRoom
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.TopicFansIdentity
import com.ss.android.buzz.feed.component.follow.FollowModel

data class BuzzHeadInfoModel(
    // 类型：用户头部、话题头部、广告
    val headType: HeadType,
    // 动态ID
    val groupId: Long,
    // 预留ID
    val itemId: Long,
    // 动态发布时间
    val publishTime: Long = 0L,
    // 分享动作
    val actionControl: ShareSwitches,
    // 动态缓存数据
    val cacheArticle: ArticleModel?,
    // 话题信息
    val topic: BuzzTopic? = null,
    //follow相关
    var followModel: FollowModel? = null,
    // user相关
    var user: BuzzUserInfo2? = null,
    // 兴趣圈相关
    var interestForum: BuzzTopic? = null,
    //  是否为用户profile页面
    var isProfilePage: Boolean = false,
    //  是否应用水印配置
    val useWaterMarkConfig: Boolean,
    //  相距地理位置的距离
    var distance: String? = "",
    //直播间信息
    val liveRoomInfo: LiveRoom? = null,
    //活动信息背景信息
    val topicBackgound: BuzzTopicBackground? = null,
    // 头像粉丝标记
    val fansSticker: TopicFansIdentity? = null,
    // 点击页面的警告提示文案
    val warningTip: String? = "",
    val isFromUgcPost: Boolean = false
) {
  /**
   * A body property, so copy() resets it to false and equals() ignores it.
   */
  var isExpanded: Boolean = false

  /** isExpanded, by the name the video card sets it. */
  var expand: Boolean by this::isExpanded

  enum class HeadType {
    USER_HEAD,
    TOPIC_HEAD,
    AD_HEAD
  }

  /**
   * USER_HEAD gives the user id and TOPIC_HEAD the topic id, each 0 when that object is null.
   * AD_HEAD always gives 0.
   */
  val headId: Long
    get() {
      return when (headType) {
        HeadType.USER_HEAD -> user?.userId ?: 0
        HeadType.TOPIC_HEAD -> topic?.id ?: 0
        else -> 0
      }
    }
}
