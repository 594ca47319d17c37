/*
 * Carries the refresh layout; Component's consumer has no branch for it.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom

class FeedRefreshAction(val refreshLayoutCustom: SwipeRefreshLayoutCustom) : FeedAction()
