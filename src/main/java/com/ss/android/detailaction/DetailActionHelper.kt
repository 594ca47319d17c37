package com.ss.android.detailaction

import android.app.Activity
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTagMarker
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent

/**
 * The share actions of a detail page, handed out by the service locator.
 */
interface DetailActionHelper {
    /**
     * Shares a user's profile page; extra is its share url, position the page it is shared from.
     */
    fun shareProfile(activity: Activity, buzzProfile: BuzzProfile, extra: String?, position: DetailActionParams, eventParamHelper: EventParamHelper?)

    /**
     * Opens the share choice for an item (an article); shareContent is its single picture, if any;
     * invalidStatus is the item's status being one that cannot be reposted.
     */
    fun showSharePanel(activity: Activity, item: BuzzTagMarker, shareContent: ShareContent?, position: DetailActionParams, eventParamHelper: EventParamHelper, invalidStatus: Boolean)

    /**
     * Shares an item straight to the app of a share panel action (action: the panel's channel code).
     */
    fun shareWithAction(activity: Activity, item: BuzzTagMarker, shareContent: ShareContent?, action: Int, position: DetailActionParams, eventParamHelper: EventParamHelper, invalidStatus: Boolean)

    /**
     * Shares an article from its action bar at position; params is the share page position, if
     * the bar has one; useWaterMark whether a shared picture carries the watermark.
     */
    fun share(activity: Activity, article: ArticleModel, shareContent: ShareContent?, params: DetailActionParams?, position: String, eventParamHelper: EventParamHelper, useWaterMark: Boolean)

    /**
     * Shares a model that is no article (a topic; topicId and tabId its id) from params: its title
     * and text (with its extra after it) go to the app the user picks; the share's listeners get
     * eventHelper's params.
     */
    fun share(activity: Activity, shareContent: ShareContent, topicId: Long, tabId: Long, isGif: Boolean, params: DetailActionParams, shareSwitches: ShareSwitches, eventHelper: EventParamHelper?, addWaterMark: Boolean, shareModel: BuzzShareModel)

    /**
     * The viewer acted on the item (action: 1 like, 21 like taken back, 2 bury, 22 bury taken back,
     * 4 save, 5 save taken back): kept with the item's state for the batch action upload.
     */
    fun onAction(action: Int, item: SpipeItem)
}
