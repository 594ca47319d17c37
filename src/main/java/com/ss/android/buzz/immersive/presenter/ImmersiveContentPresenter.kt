/*
 * Reuses the feed content presenter unchanged for immersive content. It only keeps the view, event
 * helper and config it was built with as protected fields, so subclasses get the immersive-typed
 * view.
 */
package com.ss.android.buzz.immersive.presenter

import com.ss.android.buzz.immersive.contract.ContentContracts
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.framework.statistic.EventParamHelper

class ImmersiveContentPresenter(mView: ContentContracts.ContentListener, mEventParamHelper: EventParamHelper, mConfig: BuzzContentConfig) : BuzzFeedContentPresenter(mView, mEventParamHelper, mConfig), ContentContracts.ContentCallback {
    protected val immersiveView = mView
    protected val eventParamHelper = mEventParamHelper
    protected val contentConfig = mConfig
}
