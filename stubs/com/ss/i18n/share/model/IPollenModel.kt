package com.ss.i18n.share.model

import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the i18n share SDK's model of one share to a platform: the platform it goes to,
 * the kind of content and an id drawn from idCounter; the SDK hands it to its listeners.
 */
interface IPollenModel {
    val platform: PollenSharePlatform
    val shareContentType: ShareContentType
    val id: Int

    companion object {
        val idCounter = AtomicInteger()
    }
}
