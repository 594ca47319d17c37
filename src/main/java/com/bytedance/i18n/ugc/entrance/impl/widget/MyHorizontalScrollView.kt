/*
 * A HorizontalScrollView that catches a ClassCastException thrown while restoring saved state and
 * reports it to the exception monitor instead of letting it crash.
 */
package com.bytedance.i18n.ugc.entrance.impl.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.ss.android.article.ugc.depend.UgcDependencies

class MyHorizontalScrollView(context: Context,
                             attrs: AttributeSet? = null,
                             defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * The reported message is the saved state's class name, or the text "null" when state is null.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (e: ClassCastException) {
            // Report the unexpected state type instead of crashing
            UgcDependencies.getInstance().getExceptionMonitor()
                    .report(RuntimeException(state?.javaClass?.name.toString(), e))
        }
    }
}
