package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.section.interactionbar.style.ActionBarStyleConfig

// The like icon follows the feed settings' action bar style: the five-item bar uses the alternate icon.
@ServiceBinding(ILikeStyleService::class)
class LikeStyleServiceImpl : ILikeStyleService {
    override fun getLikeIconStyle(): Int =
        if (ActionBarStyleConfig.getStyle() == "item_num_5") 1 else 0
}
