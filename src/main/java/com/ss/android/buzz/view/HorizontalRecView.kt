/*
 * RecyclerView whose constructors all install a LinearLayoutManager fixed to a single horizontal
 * row.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 水平布局 RecView
 */
open class HorizontalRecView : RecyclerView {

    var decoration: SimpleLinearDecoration? = null

    constructor(context: Context) : super(context) {
        initLayoutManager(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayoutManager(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initLayoutManager(context, attrs)
    }

    fun initLayoutManager(context: Context, attrs: AttributeSet?) {
        // This constructor may read layout settings from attrs, but the next line forces
        // horizontal orientation whatever attrs say.
        val layoutManager = LinearLayoutManager(context, attrs, 0, 0)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        setLayoutManager(layoutManager)
    }
}
