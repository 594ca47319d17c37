/*
 * Shows a group header title as a Jigsaw section: onBind reads a Head from headDataHolder, hides
 * rl_parent when the title is null, and otherwise shows the container and sets the title text.
 * initView must run first to assign the lateinit views.
 */
package com.ss.android.buzz.section.module

import android.view.View
import android.widget.RelativeLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.JigsawSection.DataHolder
import com.ss.android.buzz.Head
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class HeaderSectionCard : JigsawSection() {
    private lateinit var titleView: SSTextView
    private lateinit var rlParent: RelativeLayout

    val headDataHolder: JigsawSection.DataHolder<Head>

    init {
        layoutId = R.layout.xb
        headDataHolder = object : DataHolder<Head>() {
            override fun getDataClass(): Class<Head> = Head::class.java

            override fun getDataKey(): String = "buzz_group_header_section_data_key"
        }
    }

    override fun initView() {
        super.initView()
        titleView = findViewById(R.id.status_text) as SSTextView
        rlParent = findViewById(R.id.rl_parent) as RelativeLayout
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // A null title collapses the whole header; any non-null title, including an empty one,
        // keeps it visible.
        if (headDataHolder.getData().title == null) {
            rlParent.visibility = View.GONE
        } else {
            rlParent.visibility = View.VISIBLE
            titleView.text = headDataHolder.getData().title
        }
    }

    companion object
}
