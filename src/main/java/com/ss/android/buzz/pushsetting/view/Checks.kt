package com.ss.android.buzz.pushsetting.view

import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder

/**
 * The binder of one row class of the push settings list.
 */
abstract class Checks<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>()
