package com.bytedance.i18n.business.service.mediarepost

/**
 * A status that StatusCheck does not know (3 or a negative value) marks an article that can no
 * longer be reposted or shared.
 */
val Int.isInvalidStatus: Boolean
    get() = StatusCheck.isUnknownStatus(this)
