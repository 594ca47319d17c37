/*
 * A ShareHandler with priority -1 whose bindShareActions leaves the share bag unchanged.
 */
package com.ss.android.buzz

import com.ss.android.application.article.share.base.ShareActionsBag

class DefaultShareConfig: ShareHandler{
    override fun getPriority(): Int = -1

    override fun bindShareActions(config: ShareActionsBag) {
    }
}
