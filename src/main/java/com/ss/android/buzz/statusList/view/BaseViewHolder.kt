/*
 * Common ViewHolder base extended by the status list holders shown here.
 */
package com.ss.android.buzz.statusList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseViewHolder(view: View): RecyclerView.ViewHolder(view)
