/*
 * On each invoke, fetches ExtendedUserActionService from ServiceFactory, for use wherever a () ->
 * ExtendedUserActionService is expected.
 */
package com.ss.android.buzz.photoviewer

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.service.useraction.ExtendedUserActionService

object VideoRunningGodProvider : () -> ExtendedUserActionService {
  override fun invoke(): ExtendedUserActionService {
    return ServiceFactory.getService(ExtendedUserActionService::class.java)
  }
}
