package com.bytedance.i18n.business.framework.legacy.service.ugc

/**
 * The UGC features' switch: whether posting (and so re-editing a post) is on.
 */
interface UgcConfigService {
    val isEnabled: Boolean
}
