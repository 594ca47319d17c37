/*
 * Carries the page view; Component hands it to bindView.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import android.view.View

class FeedBindViewAction(val view: View) : FeedAction() {
}
