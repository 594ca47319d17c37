package com.ss.android.application.article.share.base

import com.ss.android.detailaction.DetailActionCallback

/**
 * The share channels a page offers for a bag, each with its channel code as action type; handed
 * out by the service locator.
 */
interface ShareActionsSource {
    fun getActions(bag: ShareActionsBag): List<DetailActionCallback>
}
