package com.bytedance.mediachooser.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the chooser's album list.
 */
abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view)
