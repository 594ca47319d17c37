/*
 * Hides a BuzzDoubleClickLikeView on every bind and recycles it when the section is recycled. The
 * view is the section's root, cast once in onViewCreated and then reused by onBind and onRecycle.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView

class DoubleClickLikeSection : JigsawSection() {

    companion object {
        /**
         * The key is public so code outside the section can use the same string that
         * groupIdBinding returns.
         */
        val groupIdKey = "buzz_double_click_section_group_id"
    }

    private lateinit var likeView: BuzzDoubleClickLikeView
    private val likeListener = ImageCardToggleActionHandler(this)
    private val likeFeedListener = ImageCardClickActionHandler(this)

    val groupIdBinding = object : JigsawSection.DataProvider<Long>() {

        override fun getKey(): String {
            return groupIdKey
        }

        override fun getDataType(): Class<Long> {
            // Returns the primitive long class, not the boxed java.lang.Long class.
            return java.lang.Long.TYPE
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The cast throws if the root view is not a BuzzDoubleClickLikeView, and onBind and
        // onRecycle need this lateinit to be set first.
        likeView = requireSectionRootView() as BuzzDoubleClickLikeView
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // The view is hidden on every bind, whatever the bound data is.
        likeView.setVisibility(View.GONE)
    }

    override fun onRecycle() {
        super.onRecycle()
        likeView.recycle()
    }

}
