package com.ss.android.buzz.feed.framework.headerfooter

import android.view.View
import com.bytedance.i18n.android.jigsaw.JigsawBase

/**
 * The load footer at the end of a feed's list: its state and the text shown with it (ERROR and
 * NORMAL show it); view is the footer's row once created.
 */
class LoadFooterModel : BaseHeaderFooterModel() {
    enum class LoadState { NORMAL, LOADING, MORE, NOMORE, ERROR, HIDE }

    var state: LoadState = LoadState.NORMAL

    var text: String? = null

    /**
     * The text under the name the footer's holder reads it.
     */
    val message: String?
        get() = text

    var view: View? = null

    override fun getBinderClass(position: Int, jigsawBase: JigsawBase) = LoadFooterViewBinder::class.java
}
