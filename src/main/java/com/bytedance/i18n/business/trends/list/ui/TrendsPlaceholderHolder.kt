/*
 * Holds the bare spacer View whose layout params TrendsPlaceholderBinder sets.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrendsPlaceholderHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
