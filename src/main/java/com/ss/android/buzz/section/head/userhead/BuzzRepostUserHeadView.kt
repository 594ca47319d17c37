/*
 * Reuses all of BuzzUserHeadView's behaviour and changes only which layout resource it provides.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import id.co.quavinia.R

class BuzzRepostUserHeadView : BuzzUserHeadView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Overridden so the parent uses layout ei in place of its own.
     */
    override fun getLayoutResId(): Int {
        return R.layout.ei
    }

}
