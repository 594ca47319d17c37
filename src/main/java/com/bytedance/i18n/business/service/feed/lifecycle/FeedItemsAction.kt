/*
 * Carries cell models, a tag and position; Component's consumer ignores it.
 */
package com.bytedance.i18n.business.service.feed.lifecycle

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

class FeedItemsAction(val items: List<JigsawCellModel>, val tag: String?, val position: Int) : FeedAction() {
}
