/*
 * Base row holding a bean, the over-limit flag and the bean's index.
 */
package com.bytedance.i18n.ugc.publish.vote

import com.bytedance.i18n.ugc.publish.bean.PollContentBean

open class PollItem(
    val pollBean: PollContentBean,
    val limitReached: Boolean,
    val position: Int
)
