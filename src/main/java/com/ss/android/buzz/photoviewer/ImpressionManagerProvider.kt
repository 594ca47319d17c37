/*
 * On each invoke, returns the buzzFacade of the ServiceProvider service, as a function object
 * usable wherever a () -> ImpressionBase is expected.
 */
package com.ss.android.buzz.photoviewer

import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.impression.ImpressionBase

object ImpressionManagerProvider : () -> ImpressionBase {
  override fun invoke(): ImpressionBase {
    return ServiceFactory.getService(ServiceProvider::class.java).buzzFacade
  }
}
