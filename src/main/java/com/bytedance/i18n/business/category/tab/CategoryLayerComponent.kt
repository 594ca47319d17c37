package com.bytedance.i18n.business.category.tab

import com.bytedance.i18n.calloflayer.core.d.ViewItem

/**
 * Layer item of the category feed; the comparison is inherited from [ViewItem].
 */
interface CategoryLayerComponent : ViewItem
