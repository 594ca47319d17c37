package com.ss.android.buzz.eventbus

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * The article of groupId was loaded again; its bars resend their state. After a dislike it also
 * names the item and whether the list behind refreshes (needRefresh, null: not said).
 */
class BuzzRefreshEvent(val groupId: Long) {
    var itemId: Long = 0
        private set
    var needRefresh: Boolean? = null
        private set

    /**
     * The card to hide, when the poster holds it; else the feed looks it up by groupId.
     */
    var card: JigsawCellModel? = null

    constructor(itemId: Long, groupId: Long, needRefresh: Boolean?) : this(groupId) {
        this.itemId = itemId
        this.needRefresh = needRefresh
    }
}
