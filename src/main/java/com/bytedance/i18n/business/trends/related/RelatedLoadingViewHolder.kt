/*
 * Plain holder that exposes the loading footer's inflated root view.
 */
package com.bytedance.i18n.business.trends.related

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RelatedLoadingViewHolder(val root: View) : RecyclerView.ViewHolder(root)
