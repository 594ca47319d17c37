package com.ss.android.utils.ui.rv

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.ss.android.utils.ui.rv.snap.OnSnapPositionChangeListener
import com.ss.android.utils.ui.rv.snap.SnapOnScrollListener

/**
 * Snaps the list's rows with snapHelper and tells listener the snapped row as behavior says.
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior,
    listener: OnSnapPositionChangeListener
) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, listener))
}
