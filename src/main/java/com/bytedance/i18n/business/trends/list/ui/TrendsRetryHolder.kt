/*
 * Holds the inflated retry row so the binder can find btn_retry.
 */
package com.bytedance.i18n.business.trends.list.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrendsRetryHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
