/*
 * Turns an ArticleModel into feed card and section models. buildAbsCardModel tests the article's
 * listStyle against each card class's style matcher in a fixed order, builds the first class that
 * matches from the article's group, item and impression ids, aggregation type and hot time, and
 * then binds the article to it. The other builders wrap the cover image, the top comments, GIF
 * media and the head section. The GIF repost builder works on the reposted article: it reuses
 * createContentModel and buildBzGifMediaModel on it and keeps the outer article beside it.
 */
package com.ss.android.buzz.util.extensions

import android.content.Context
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.business.service.mediarepost.StatusCheck
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.watermark.api.IArticleWaterMarkService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.card.comment.model.CommentListModel
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.card.imagetextcard.model.ImageTextMediaModel
import com.ss.android.buzz.card.podcastcard.model.PodCastMediaModel
import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textpollcard.model.TextPollCardModel
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.GalleryCoverModel
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.buzz.section.mediacover.model.GifCoverModel
import com.ss.android.buzz.section.mediacover.model.GifMediaModel
import com.ss.android.buzz.section.mediacover.model.ImageCoverItem
import com.ss.android.buzz.section.mediacover.model.ImageCoverModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.UgcDetailItemModel
import com.ss.android.buzz.util.formatTime
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.kit.image.base.model.util.ValueUtils
import com.ss.android.utils.safeGet

/**
 * The branches are tried in order and the first match wins, so a style accepted by two card
 * classes becomes the earlier one. For example, a style matched by both GifCardModel and
 * VideoCardModel yields a GifCardModel.
 */
public fun ArticleModel.buildAbsCardModel(): FeedCard? {
    var absFeedCard1: FeedCard? = null;
    val groupId = this.groupId;
    val itemId = this.itemId;
    // The card constructors take the impression id as text, so it is converted here once for every
    // branch.
    val impId = this.imprId.toString();
    val aggrType = this.aggrType;
    val hotTime = this.hotTime;
    val cardStyle = this.listStyle;
    if (GifCardModel.matchesCardStyle(cardStyle)) {
        absFeedCard1 = GifCardModel(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    } else if (VideoCardModel.matchesCardStyle(cardStyle) || VideoCardModel.matchesOtherCardStyle(cardStyle)) {
        absFeedCard1 = VideoCardModel(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    } else if (ImageCardModelV2.matchesCardStyle(cardStyle)) {
        absFeedCard1 = ImageCardModelV2(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    } else if (TextCardModel.matchesCardStyle(cardStyle)) {
        absFeedCard1 = TextCardModel(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    } else if (TextPollCardModel.matchesCardStyle(cardStyle)) {
        absFeedCard1 = TextPollCardModel(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    } else if (UgcDetailItemModel.matchesCardStyle(cardStyle)) {
        absFeedCard1 = UgcDetailItemModel(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    } else if (ImageTextCardModel.matchesCardStyle(cardStyle)) {
        absFeedCard1 = ImageTextCardModel(groupId, itemId, impId, aggrType, hotTime);
        absFeedCard1.bindArticle(this);
    }
    // This is null when no matcher accepts the style, so callers must handle a style with no card.
    return absFeedCard1;
}

/**
 * The banner uses only the large cover, with no fallback to the middle cover as the media builders
 * below have.
 */
public fun ArticleModel.buildBzImageBannerModel(): ImageCoverItem {
    return ImageCoverItem(
        groupId,
        itemId,
        largeCoverUrl
    );
}


public fun ArticleModel.buildHotCommentCardModel(): CommentListModel {
    return CommentListModel(topComments);
}

/**
 * This returns null when the article is not a repost. Otherwise the cover, content and media all
 * come from the reposted article, and this outer article is passed alongside it.
 */
public fun ArticleModel.buildBzGifRepostMediaModel(): GifCoverModel? {
    val repost = this.repostArticle;
    if (repost != null) {
        // The large cover is preferred, and the middle cover is used when the large one is null.
        val largeCoverUrl: BzImage? = repost.largeCoverUrl ?: repost.middleCoverUrl;
        return GifCoverModel(
                repost.groupId, repost.itemId, largeCoverUrl, this,
                repost,
                repost.createContentModel(true, true),
                repost.buildBzGifMediaModel(true)
        );
    }
    return null;
}


/**
 * inRepost is forwarded unchanged to the GIF media model. The repost builder above passes true,
 * and direct callers get false by default.
 */
public fun ArticleModel.buildBzGifMediaModel(inRepost: Boolean = false): GifMediaModel {
    val cover: BzImage? = this.largeCoverUrl ?: this.middleCoverUrl;
    // The duration is null when the article has no video. Any non-null value is formatted,
    // including zero.
    val duration: Int? = this.video?.duration;
    return GifMediaModel(
            groupId,
            itemId,
            cover,
            text,
            duration?.formatTime(),
            this,
            inRepost
    );
}

/**
 * The follow state comes from the detail info: isFollowed equal to 1 means followed. The follow
 * model is null when the info has no subscribeItem, and the user is taken from the info rather
 * than from the article.
 */
public fun ArticleModel.buildBzHeadInfoModelForBabe(articleInfoBabe: ArticleInfo): BuzzHeadInfoModel {
    val followModel: FollowModel? = articleInfoBabe.subscribeItem?.let {
        FollowModel(
                articleInfoBabe.isFollowed == 1,
                it.userId,
                it.userName
        )
    }
    // The head type is USER_HEAD here whatever the article's cellType, and the unknown-status flag
    // comes from StatusCheck on articleStatus.
    return BuzzHeadInfoModel(
        BuzzHeadInfoModel.HeadType.USER_HEAD,
        groupId,
        itemId,
        publishTime,
        actionControl,
        this,
        interestForum,
        followModel,
        articleInfoBabe.user,
        topic,
        false,
        StatusCheck.isUnknownStatus(articleStatus),
        distance,
        liveRoomInfo,
        topicBackground,
        fansSticker,
        articleTips.text,
        false
    )
}

