/*
 * Registered as a ShareHandler with priority 3, it turns off the repost action in the share bag
 * when the LabelProvider service returns "item_num_5" and otherwise leaves the bag unchanged.
 */
package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.base.ShareActionsBag
import com.ss.android.buzz.section.interactionbar.label.LabelProvider

@ServiceBinding(ShareHandler::class)
class InteractionBarShareConfig : ShareHandler{
    override fun applyConfig(config: ShareActionsBag) {
      val newRepostLabelEnabled = ServiceFactory.getService(LabelProvider::class.java).getLabel() == "item_num_5"
      if (newRepostLabelEnabled) {
        config.showRepost = false
      }
    }

    override fun getPriority(): Int = 3;
}
