package com.ss.android.detailaction

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear layout whose list is as high as its items, for a row inside another list
 * (a LinearLayoutManager measures itself to its items).
 */
class WrapHeightLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
