/*
 * List adapter that renders resize option items through one delegate, which forwards clicks to the
 * listener.
 */
package com.bytedance.i18n.media.crop

import me.drakeet.multitype.MultiTypeAdapter

class CropOptionAdapter(
    listener: ResizeOptionClickListener
) : MultiTypeAdapter() {
    init {
        register(ResizeOptionItem::class.java, CropOptionViewDelegate(listener))
    }
}
