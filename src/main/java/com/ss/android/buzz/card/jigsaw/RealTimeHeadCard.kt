/*
 * Fills one title TextView from a string data holder: initViews finds the view in the
 * real_time_head_card layout, and every onBind copies the holder's current string into it, so
 * initViews must run before the first bind.
 */
package com.ss.android.buzz.card.jigsaw

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

/**
 * The real-time head row: shows the bound title.
 */
class RealTimeHeadCard : JigsawCard() {
    val titleDataHolder = object : DataHolder<String>() {
        override fun getDataClass(): Class<String> = String::class.java

        override fun getDataKey(): String = "buzz_real_time_head_title_key"
    }

    private lateinit var titleView: SSTextView

    init {
        layoutId = R.layout.real_time_head_card
    }

    override fun initViews() {
        titleView = findViewById(R.id.real_time_title)
    }

    override fun onBind(payload: Any?) {
        super.onBind(payload)
        titleView.text = titleDataHolder.getData()
    }
}
