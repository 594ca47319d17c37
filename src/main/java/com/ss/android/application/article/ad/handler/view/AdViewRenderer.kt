package com.ss.android.application.article.ad.handler.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.article.ad.model.ad.Ad

interface AdViewRenderer : AdViewHolder {

    fun getViewType(): Int

    fun createView(context: Context, container: ViewGroup): View

    /**
     * Returns the Ad parsed from the data, or null.
     */
    suspend fun fetchAd(data: String): Ad?

    fun bindView(rootView: View, ad: Ad)
}
