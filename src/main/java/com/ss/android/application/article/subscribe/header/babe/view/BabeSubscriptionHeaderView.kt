/*
 * Inflates the subscription header layout into this ConstraintLayout and exposes four lookups: two
 * "more" views and two RecyclerViews. Each getter calls findViewById on every call instead of
 * caching. It returns null when the id is not in the inflated layout.
 */
package com.ss.android.application.article.subscribe.header.babe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import id.co.quavinia.R

class BabeSubscriptionHeaderView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : ConstraintLayout(context, set, defStyleAttr) {

    init {
        inflate(context, R.layout.babe_subscription_header, this)
    }

    fun getSubscribeSourceMore() : View? {
        return findViewById(R.id.babe_subscription_source_more)
    }

    fun getSubscribeHashTagMore() : View? {
        return findViewById(R.id.babe_subscription_hashtag_more)
    }

    fun getSubscribeSourceList() : RecyclerView? {
        return findViewById(R.id.subscribe_source_list)
    }

    fun getSubscribeHashTagList() : RecyclerView? {
        return findViewById(R.id.subscribe_hashtag_list)
    }

}
