package com.bytedance.mediachooser.viewholder

import android.view.View

/**
 * The album list's row shown while the albums are read.
 */
class LoadingHolder(view: View) : BaseHolder(view)
