/*
 * Converts UGC padding into the media chooser's UI params, copying each side unchanged into a
 * Rect.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.graphics.Rect
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams

/**
 * Content paddings become the first Rect and dim paddings the second, each in left, top, right,
 * bottom order.
 */
fun UgcUIParams.toMediaChooserUIParams(): MediaChooserUIParams =
    MediaChooserUIParams(
        Rect(
            this.contentPaddings.left,
            this.contentPaddings.top,
            this.contentPaddings.right,
            this.contentPaddings.bottom,
        ),
        Rect(
            this.contentDimPaddings.left,
            this.contentDimPaddings.top,
            this.contentDimPaddings.right,
            this.contentDimPaddings.bottom,
        )
    )
