package com.ss.android.application.article.article;

import android.content.Context;

import com.ss.android.application.article.share.refactor.article.ShareType;
import com.ss.android.application.article.video.VideoModel2;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.buzz.BuzzGroupPermission;
import com.ss.android.buzz.RichSpan;
import com.ss.android.buzz.ShareSwitches;
import com.ss.android.buzz.share.settings.BuzzShareModel;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.framework.image.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The legacy article model that detail pages, share and favourite actions and the video preloader
 * work on: its ids, classes, texts and the viewer's favourite state.
 */
public class Article extends SpipeItem {
    public String mImprId = "";
    public long mMediaId;

    public String mArticleClass;
    public String mArticleSubClass;
    public int mWrapType;

    public String mTitle;
    public String mRichTitle;
    public RichSpan mRichSpan;
    public String mSource;
    public String mUrl;
    public String mEventPropsStr;
    public String mCouponPropsStr;
    // a coupon's info: set when the article is a coupon, not an event
    public JSONObject couponInfo;

    public boolean mHasEditPerm;
    public boolean mHasVideo;
    // the article's video, when it carries one
    public VideoModel2 mVideo;

    // stored columns
    public String mTag;
    public int mLevel;
    public long mBehotTime;
    public String mShareUrl;
    public int mRepinCount;
    public long mUserRepinTime;
    public String mSrcUrl;
    public String mCity;
    public String mKeywords;
    public long mPublishTime;
    public int mHot;
    public boolean mHasImage;
    public String mAbstract;
    public int mGroupType;
    public String mSubjectLabel;
    public long mItemVersion;
    public long mSubjectGroupId;
    public int mArticleType;
    public int mArticleSubType;
    public String mArticleUrl;
    public String mArticleAltUrl;
    public String mDisplayUrl;
    public String mDisplayTitle;
    public int mPreloadWeb;
    public boolean mBanComment;
    public int mNatantLevel;
    public int mGroupFlags;
    public String mTcHeadText;
    public String mOpenUrl;
    public long mReadTimestamp;
    public long mWebTypeLoadTime;
    public long mWebTcLoadTime;
    public long mStatsTimestamp;
    public boolean mUserDislike;
    public String mImageList;
    public String mCommentJson;
    public String mLargeImageJson;
    public String mMiddleImageJson;
    // extra fields kept as JSON, e.g. user_like and like_count
    public String mExtJson;

    public final CommentInfo mCommentInfo = new CommentInfo();

    // what the viewer may do with it (share, repost...), and its pin states: featured, stuck to
    // its topic's top, pinned to its author's profile
    public ShareSwitches mActionControl = new ShareSwitches();
    public int mFeaturedStatus;
    public int mStickStatus;
    public int mMyPostPinStatus;

    // what a share of this article sends, and its kind
    public BuzzShareModel shareModel;
    public ShareType shareType;

    // the author: name, user id and follow item, and whether the viewer follows it (1)
    public String mAuthorName;
    public String mAuthorId;
    public SubscribeItem mSubscribeItem;
    public int mUserSubscription;
    public String mLogPb;
    // 1 when the article reposts another, 1 when that original is deleted; the article itself deleted
    public int mHasRepost;
    public int mRepostDeleted;
    public boolean mDeleted;
    // the card's review status (1, 2: not pinnable) and the post's status when published (2: under review)
    public int heloCardStatus;
    public int initialStatus;
    public long mLiveId;
    // the post's large picture, its gallery's pictures and who may see and repost it
    public ImageInfo mLargeImage;
    public List<GalleryImage> mGallery;
    public BuzzGroupPermission groupPermission;

    // set while the stored image and comment JSON wait in articleDelayInfo
    public boolean isDelayResolve;
    public ArticleDelayInfo articleDelayInfo;

    public Article(long groupId, long itemId, int aggrType) {
        super(ItemType.ARTICLE, groupId, itemId, aggrType);
    }

    /**
     * The key the article is cached under, its item key.
     */
    public String getCacheKey() {
        return getItemKey();
    }

    /**
     * What a stored article offers a detail link: 0 when there is none (null or invalid), 2 when
     * it carries a video, else 1.
     */
    public static int getCode(Article article) {
        if (article == null || article.isInvalid()) {
            return 0;
        }
        return article.hasVideo() ? 2 : 1;
    }

    /**
     * True until the article's own data is read: it has only its ids.
     */
    public boolean isEmpty() {
        return (mTitle == null || mTitle.isEmpty()) && (mUrl == null || mUrl.isEmpty());
    }

    /**
     * The key a page hands the article on by: its item key.
     */
    public String buildKey() {
        return getItemKey();
    }

    public boolean isRemoved() {
        return mDeleted;
    }

    public boolean isAuthorFollowed() {
        return mUserSubscription == 1;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public boolean isLive() {
        return mLiveId > 0;
    }

    public boolean isGallery() {
        return "gallery".equalsIgnoreCase(mArticleClass);
    }

    public boolean isGifGallery() {
        return "gallery gif".equalsIgnoreCase(mArticleClass);
    }

    public boolean isVideo() {
        return "video".equalsIgnoreCase(mArticleClass);
    }

    public boolean isUgc() {
        return "ugc".equalsIgnoreCase(mArticleClass);
    }

    public boolean hasVideo() {
        return mHasVideo;
    }

    /**
     * An article without a group id cannot be shown.
     */
    public boolean isInvalid() {
        return mGroupId <= 0;
    }

    /**
     * Takes the fresher copy's counts and the viewer's state, and its texts where it has them.
     */
    public void mergeFrom(Article other) {
        if (other == null || other == this) {
            return;
        }
        mDiggCount = other.mDiggCount;
        mBuryCount = other.mBuryCount;
        mCommentCount = other.mCommentCount;
        mLikeCount = other.mLikeCount;
        mUserDigg = other.mUserDigg;
        mUserBury = other.mUserBury;
        mUserLike = other.mUserLike;
        mUserRepin = other.mUserRepin;
        mHasVideo = other.mHasVideo;
        if (other.mTitle != null) {
            mTitle = other.mTitle;
        }
        if (other.mUrl != null) {
            mUrl = other.mUrl;
        }
        if (other.mExtJson != null) {
            mExtJson = other.mExtJson;
        }
    }

    /**
     * Writes the like state into mExtJson, keeping the other keys there; a stored JSON that does
     * not parse is replaced.
     */
    public void buildExtJson() {
        JSONObject json;
        try {
            json = mExtJson == null || mExtJson.isEmpty() ? new JSONObject() : new JSONObject(mExtJson);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        try {
            json.put("user_like", mUserLike);
            json.put("like_count", mLikeCount);
        } catch (JSONException ignored) {
        }
        mExtJson = json.toString();
    }

    /**
     * Reads back what buildExtJson wrote; absent keys keep the current values.
     */
    public boolean mIsImmersive;

    /**
     * Reads an article's title, urls and video from its JSON, then what buildExtJson wrote.
     */
    public void parseJson(Context context, JSONObject json) {
        mTitle = json.optString("title", mTitle);
        mUrl = json.optString("url", mUrl);
        mShareUrl = json.optString("share_url", mShareUrl);
        mArticleUrl = json.optString("article_url", mArticleUrl);
        JSONObject video = json.optJSONObject("video");
        if (video != null) {
            mVideo = com.ss.android.application.article.video.VideoModel2.parse(video.toString());
            mHasVideo = true;
        }
        parseExtJson(context, json);
    }

    public void parseExtJson(Context context, JSONObject json) {
        if (json == null) {
            return;
        }
        mUserLike = json.optBoolean("user_like", mUserLike);
        mLikeCount = json.optInt("like_count", mLikeCount);
    }

    /**
     * The comment count as shown.
     */
    /**
     * One picture of a gallery post.
     */
    public static class GalleryImage {
        public ImageInfo imageInfo;
    }

    public static class CommentInfo {
        public int count;
        public String countText;
    }
}
