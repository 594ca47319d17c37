/*
 * Base of feed bus actions; its flag defaults to false.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.action.AbstractFlag

abstract class FeedAction(enabled: Boolean = false) : AbstractFlag(enabled) {
}
