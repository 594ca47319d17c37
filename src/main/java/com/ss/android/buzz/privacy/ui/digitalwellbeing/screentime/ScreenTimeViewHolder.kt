/*
 * Holds one screen-time row view and adds nothing to the base holder.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScreenTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
