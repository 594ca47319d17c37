/*
 * Declares an ItemMarker with no members of its own, bound through ServiceBinding.
 */
package com.bytedance.i18n.android.component.impl

import com.bytedance.i18n.android.marker.ItemMarker
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(ItemMarker::class)
class DefaultComponent : ItemMarker {

    companion object
}
