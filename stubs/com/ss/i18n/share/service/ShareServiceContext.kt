package com.ss.i18n.share.service

/**
 * Stand-in for the i18n share SDK's share context under the name its newer listeners use: the
 * object a share starts from, the same type as [ShareContext].
 */
typealias ShareServiceContext = ShareContext
