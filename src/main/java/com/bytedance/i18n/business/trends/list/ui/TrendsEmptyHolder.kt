/*
 * Holds the view inflated by TrendsEmptyBinder as rootView for binding.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrendsEmptyHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
