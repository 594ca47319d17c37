package com.ss.android.uilib.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical LinearLayoutManager that subclasses (such as the schedule's scroll-to-top manager)
 * build on.
 */
open class LinearLayoutManagerWrapper(context: Context?) : LinearLayoutManager(context)
