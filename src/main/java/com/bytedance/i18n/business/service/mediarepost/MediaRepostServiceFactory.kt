package com.bytedance.i18n.business.service.mediarepost

/**
 * The media repost service under the name that card binders fetch its card models by.
 */
typealias MediaRepostServiceFactory = MediaRepostService
