/*
 * Logout variant of the V2 single-image layout; its only difference is supplying R.layout.lh as
 * layoutId to the base class.
 */
package com.ss.android.buzz.social.watermark.view.singleimage

import android.content.Context
import android.util.AttributeSet
import id.co.quavinia.R

public class BuzzSingleImageLayoutV2Logout constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSingleImageLayoutV2(context, attrs, defStyleAttr) {
  override val layoutId: Int
    get() = R.layout.lh
}
