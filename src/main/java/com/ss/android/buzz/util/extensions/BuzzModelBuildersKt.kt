/*
 * Builds section models from an ArticleModel for the action bar, the head, the content, the media
 * covers and the repost wrappers, and adds helpers on BuzzActionModel for watermarks and SpipeItem
 * conversion. Each repost builder reads repostArticle and returns null when it is absent.
 * Otherwise it builds nested content and media models from the repost, with useRepost set to true,
 * and keeps the outer article alongside. createContentModel rewrites the article's richTitle and
 * its rich span positions and lengths in place, so the article itself is changed by building its
 * content model.
 */
package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.card.comment.model.CommentListModel
import android.content.Context
import com.bytedance.i18n.business.service.mediarepost.StatusCheck
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.watermark.api.IArticleWaterMarkService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.imagetextcard.model.ImageTextMediaModel
import com.ss.android.buzz.card.podcastcard.model.PodCastMediaModel
import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem
import com.ss.android.buzz.util.formatTime
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.kit.image.base.model.util.ValueUtils
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.GalleryCoverModel
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.buzz.section.mediacover.model.ImageCoverModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.mediacover.model.PollCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverItem
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.utils.safeGet

/**
 * The count fields are copied straight from the article, and the user's dig, bury and repin flags
 * become booleans by comparing with 1.
 */
public fun ArticleModel.createFeedActionModel(): BuzzActionModel {
    val hasHotSearchMark = StatusCheck.isUnknownStatus(articleStatus);
    // This is true only when StatusCheck reports an unknown status and the article is also the
    // user's own. Either condition alone leaves it false.
    val realIsArchivedForDisplay = hasHotSearchMark && ArticleUtils.isOwnArticle(this);
    val actionModel = BuzzActionModel(
        groupId,
        itemId,
        digNum,
        buryNum,
        commentNum,
        shareNum,
        0,
        repostCount,
        userDig == 1,
        userBury == 1,
        userRepin == 1,
        userGreet,
        greetText,
        showHeloIcon,
        actionControl,
        realIsArchivedForDisplay,
        this
    );
    // The media type follows the reposted article's card style when there is one
    val cardStyle = repostArticle?.listStyle ?: listStyle;
    // Gif is checked before video. For example, a text post that reposts a GIF article gets
    // mediaType 2, because the repost's style is the one tested.
    actionModel.mediaType = if (cardStyle.isGifCardStyle()) 2 else if (cardStyle.isVideoCardStyle()) 1 else 0;
    return actionModel;
}

/**
 * A cellType of 49 gives AD_HEAD with no follow model. Every other cell gets USER_HEAD.
 */
public fun ArticleModel.createHeadInfoModel(isProfilePage: Boolean = false): BuzzHeadInfoModel {
    var followModel: FollowModel? = null;
    val headType: BuzzHeadInfoModel.HeadType = if (cellType == 49L) {
        BuzzHeadInfoModel.HeadType.AD_HEAD;
    } else {
        // A follow model is built only when subscribeItem is present. Its display name is the
        // article's sourceName, not a name from the subscribed item.
        subscribeItem?.let {
            followModel = FollowModel(
                    it.isFollowing == 1,
                    it.userId,
                    sourceName
            );
        }
        BuzzHeadInfoModel.HeadType.USER_HEAD;
    }
    return BuzzHeadInfoModel(
        headType,
        groupId,
        itemId,
        publishTime,
        actionControl,
        this,
        topic,
        followModel,
        user,
        interestForum,
        isProfilePage,
        StatusCheck.isUnknownStatus(articleStatus),
        distance,
        liveRoomInfo,
        topicBackground,
        fansSticker,
        getTipsText(),
        false
    );
}

/**
 * Spans are first sorted by start, then long link spans are collapsed in the title. Both steps
 * mutate the article's richSpan items and richTitle before the model is built.
 */
public fun ArticleModel.createContentModel(
        isTitleVisible: Boolean,
        useRepost: Boolean = false,
        hideContent: Boolean = false
): BuzzContentModel {
    val richSpan = this.richSpan
    if (richSpan != null) {
        val richSpans = richSpan.items
        // The collapse loop below accumulates the shift from left to right, so the spans must be
        // in start order. Sorting is skipped for zero or one span.
        if (!richSpans.isNullOrEmpty() && richSpans.size > 1) {
            richSpans.sortBy { it.start }
        }
    }
    // Long link spans are replaced by a short " Link " placeholder in the title; later spans are shifted back
    richSpan?.let { article ->
        val list = article.items
        list?.let {
            // The first long link is placed at its own start, and every later span is moved back
            // by the loss accumulated so far.
            var firstItemOverrun = true
            var alreadyLoss = 0
            it.forEach { span ->
                if (span.type == 3) {
                    if (span.length > 5) {
                        val span2List = article.items
                        val isLast = span2List != null && span2List.lastOrNull() === span
                        // For the last span only, a recorded length longer than its text is cut
                        // down to the text length.
                        val linkLength = if (isLast && span.length > span.text.length) {
                            span.text.length
                        } else {
                            span.length
                        }
                        var copyStart = if (firstItemOverrun) {
                            firstItemOverrun = false
                            span.start
                        } else {
                            span.start - alreadyLoss
                        }
                        // The range is clamped into the title. For example, with a title of 20
                        // characters, start 15 and length 10, copyEnd becomes 20, so characters 15
                        // to 20 are replaced. copyStart is then kept between 0 and copyEnd.
                        var copyEnd = linkLength + copyStart
                        if (copyEnd > richTitle.length) {
                            copyEnd = richTitle.length
                        } else if (copyEnd < 0) {
                            copyEnd = 0
                        }
                        if (copyStart < 0) {
                            copyStart = 0
                        } else if (copyStart > copyEnd) {
                            copyStart = copyEnd
                        }
                        // A worked case: a link span at 4 with length 16 becomes 6 characters, so
                        // alreadyLoss grows by 10, and a later span that starts at 30 moves to 20.
                        richTitle =
                            richTitle.replaceRange(startIndex = copyStart, endIndex = copyEnd, " Link ")
                        span.start = copyStart
                        // The loss must be computed from the old length before the length is
                        // overwritten with 6 on the next line.
                        val loss = span.length - " Link ".length
                        span.length = 6
                        alreadyLoss += loss
                    } else {
                        span.start = span.start - alreadyLoss
                    }
                } else {
                    // Spans of other types move back by the loss of the links already replaced.
                    // Link spans of 5 or fewer characters move back the same way.
                    span.start = span.start - alreadyLoss
                }
            }
        }
    }
    // hideContent empties the title and rich title and drops the spans. The in-place span
    // rewriting above has still run on the article.
    return BuzzContentModel(
        groupId,
        itemId,
        isTitleVisible,
        if (!hideContent) title else "",
        if (hideContent) "" else richTitle,
        if (hideContent) null else richSpan,
        ArticleUtils.getExtraKeyword(this),
        this,
        useRepost
    );
}

/**
 * The first entry with both a title and a non-empty thumbnail is preferred, then the first entry
 * with just a title. The result is null for an empty list or when no entry has a title.
 */
public fun List<UrlPreviewInfo>.getLinkPreViewValidInfo(): UrlPreviewInfo? {
    return firstOrNull { it.title.isNotEmpty() && !ValueUtils.isEmpty(it.thumb) }
        ?: find { it.title.isNotEmpty() }
}

/**
 * The itemId parameter defaults to groupId and shadows the property, so this.itemId fills the
 * second argument while the parameter goes last.
 */
public fun ArticleModel.createPollCoverModel(
    muted: Boolean = false,
    itemId: Long = groupId
): VideoCoverItem {
    return VideoCoverItem(
            groupId,
            this.itemId,
            pollInfo,
            this,
            muted,
            itemId
    );
}

/**
 * The wrapper carries the repost's ids, its content model with the title visible and useRepost
 * true, and the repost itself.
 */
public fun ArticleModel.createTextRepostModel(): MediaCoverInfo? {
    val repost = this.repostArticle;
    return if (repost != null) {
        MediaCoverInfo(
                repost.groupId,
                repost.itemId,
                repost.createContentModel(true, true),
                repost
        );
    } else null;
}

/**
 * The nested poll cover is built muted, and its trailing id is the outer article's groupId, not
 * the repost's.
 */
public fun ArticleModel.createPollRepostCoverModel(): PollCoverModel? {
    val repost = this.repostArticle;
    if (repost != null) {
        return PollCoverModel(
                repost.groupId, repost.itemId, this, repost,
                repost.createContentModel(true, true),
                repost.createPollCoverModel(true, groupId)
        );
    }
    return null;
}

/**
 * The cover is chosen by priority. A non-empty imageList gives its first image. Failing that,
 * coverGif is used as the cover and passed again as the gif argument. Failing that, a non-null
 * galleryList, even an empty one, gives its first entry's image. Otherwise the large or middle
 * cover is used with no lists.
 */
public fun ArticleModel.createGalleryCoverModel(inRepost: Boolean = false): GalleryMediaModel {
    val cover = this;
    val imageList = this.imageList;
    val _galleryList = this.galleryList;
    val coverGif = this.coverGif;
    return if (!imageList.isNullOrEmpty()) {
        GalleryMediaModel(
            groupId,
            itemId,
            imageList[0],
            imageList,
            _galleryList,
            cover,
            inRepost,
            songItem,
            null,
            null,
            isGifVideo
        );
    } else if (coverGif != null) {
        GalleryMediaModel(
            groupId,
            itemId,
            coverGif,
            imageList,
            null,
            cover,
            inRepost,
            songItem,
            coverGif,
            null,
            isGifVideo
        );
    } else if (_galleryList != null) {
        // The cover here may be null, because both the first entry and its image are read through
        // safe calls.
        GalleryMediaModel(
            groupId,
            itemId,
            _galleryList.safeGet(0)?.image,
            imageList,
            _galleryList,
            cover,
            inRepost,
            songItem,
            null,
            null,
            isGifVideo
        );
    } else {
        GalleryMediaModel(
            groupId,
            itemId,
            largeCoverUrl ?: middleCoverUrl,
            null,
            null,
            cover,
            inRepost,
            songItem,
            null,
            null,
            isGifVideo
        );
    }
}

/**
 * Ownership is checked on the reposted article when there is one, otherwise on the cached article.
 * The service still receives the outer cached article.
 */
public fun BuzzActionModel.getArticleWaterMakerMaterial(context: Context, imageUrl: String): ArticleWaterMarkMaterial {
    val mediaArticle = if (cacheArticle?.repostArticle != null) {
        cacheArticle?.repostArticle
    } else {
        cacheArticle
    }
    val isReposted = mediaArticle != null && ArticleUtils.isOwnArticle(mediaArticle)
    val articleWaterMarkService =
        ServiceFactory.getService(IArticleWaterMarkService::class.java)
    return articleWaterMarkService.getWaterMarkMaterial(cacheArticle, context, imageUrl, isReposted)
}

/**
 * The like count mirrors the dig count, and the favorite flag fills the repin field.
 */
public fun BuzzActionModel.buildSpipeItem(): SpipeItem {
    val item = SpipeItem(ItemType.ARTICLE, this.groupId, this.itemId, 0);
    item.mBuryCount = this.buryNum;
    item.mDiggCount = this.digNum;
    item.mCommentCount = this.commentNum;
    item.mLikeCount = this.digNum;
    item.mUserBury = this.userBury;
    item.mUserDigg = this.userDig;
    item.mUserRepin = this.userFavorite;
    return item;
}

/**
 * The card's hot comments: the article's top comments.
 */
public fun ArticleModel.createHotCommentCardModel(): CommentListModel = CommentListModel(topComments)

/**
 * The nested media model is built from the repost with inRepost true, and this outer article is
 * passed as processArticle.
 */
public fun ArticleModel.createPodCastRepostMediaModel(): PodCastRepostItem? {
    val repost = this.repostArticle;
    if (repost != null) {
        val largeCoverUrl: BzImage? = repost.largeCoverUrl ?: repost.middleCoverUrl;
        return PodCastRepostItem(
                repost.groupId,
                repost.itemId,
                largeCoverUrl,
                this,
                repost,
                repost.createContentModel(true, true),
                repost.createPodCastMediaModel(true, this)
        );
    }
    return null;
}

/**
 * inRepost becomes isAutoPlay. The duration is formatted only when it is positive, and it is null
 * for zero, negative or missing values.
 */
public fun ArticleModel.createPodCastMediaModel(
        inRepost: Boolean = false,
        processArticle: ArticleModel? = null
): PodCastMediaModel {
    val cover: BzImage? = this.largeCoverUrl ?: this.middleCoverUrl;
    val duration: Int? = this.video?.duration;
    return PodCastMediaModel(
            article = processArticle, image2 = floatingCover, mediaId = groupId,
            ts = itemId, image = cover,
            duration = if (duration != null && duration > 0) formatTime(duration) else null,
            cacheArticle = this, isAutoPlay = inRepost
    );
}

/**
 * The repost's own groupId is passed as autoPlayVid, so the nested video autoplays whenever that
 * id is positive.
 */
public fun ArticleModel.createVideoRepostMediaModel(): VideoCoverModel? {
    val repost = this.repostArticle;
    if (repost != null) {
        val largeCoverUrl: BzImage? = repost.largeCoverUrl ?: repost.middleCoverUrl;
        return VideoCoverModel(
                repost.groupId, repost.itemId, largeCoverUrl, this,
                repost,
                repost.createContentModel(true, true),
                repost.createVideoMediaModel(repost.groupId)
        );
    }
    return null;
}

/**
 * The content keeps the title visible, and the gallery is built with inRepost set to true.
 */
public fun ArticleModel.createImageTextMediaModel(): ImageTextMediaModel {
    return ImageTextMediaModel(
            groupId,
            itemId,
            this,
            createContentModel(true),
        createGalleryCoverModel(true)
    );
}

/**
 * The repost's content is built with hideContent true, so its title, rich title and spans are
 * empty, and only the image-text media carries the post.
 */
public fun ArticleModel.createImageTextRepostModel(): ImageCoverModel? {
    val repost = this.repostArticle;
    return if (repost != null) {
        ImageCoverModel(
                repost.groupId,
                repost.itemId,
                this,
                repost,
                repost.createContentModel(
                        false,
                        true,
                        true
                ),
                repost.createImageTextMediaModel()
        );
    } else null;
}

/**
 * The nested gallery is built with inRepost true. The cover falls back from large to middle.
 */
public fun ArticleModel.createImageRepostMediaModel(): GalleryCoverModel? {
    val repost = this.repostArticle;
    if (repost != null) {
        val largeCoverUrl: BzImage? = repost.largeCoverUrl ?: repost.middleCoverUrl;
        return GalleryCoverModel(
                repost.groupId,
                repost.itemId, largeCoverUrl, this,
                repost,
                repost.createContentModel(true, true),
                repost.createGalleryCoverModel(true)
        );
    }
    return null;
}


/**
 * The autoplay flag is true only for a non-null, positive autoPlayVid. The duration is formatted
 * only when it is positive.
 */
public fun ArticleModel.createVideoMediaModel(autoPlayVid: Long? = null): VideoMediaModel {
    val cover: BzImage? = this.largeCoverUrl ?: this.middleCoverUrl;
    val duration: Int? = this.video?.duration;
    return VideoMediaModel(
        autoPlayVid,
        groupId,
        itemId,
        cover,
        originDomain,
        if (duration != null && duration > 0) formatTime(duration) else null,
        this,
        autoPlayVid != null && autoPlayVid > 0
    );
}

/**
 * The head of the article detail page's title bar: the article's head, its author and follow
 * state from the article's info (user_subscription 1 is followed).
 */
public fun ArticleModel.createHeadInfoModelForBabe(info: ArticleInfo): BuzzHeadInfoModel {
    // Everything starts from the regular head model, including its AD_HEAD or USER_HEAD choice and
    // its follow model built from subscribeItem.
    val model = createHeadInfoModel()
    info.user?.let { model.user = it }
    // When neither the info nor the article has a user, the model is returned with the follow
    // model from createHeadInfoModel unchanged.
    val author = model.user ?: return model
    // The follow model is replaced with one built from the head's user id and name, and the name
    // falls back to sourceName when it is null.
    model.followModel = FollowModel(info.isFollowed == 1, author.userId, author.name ?: sourceName)
    return model
}
