package com.bytedance.i18n.business.framework.push.notify.image.api

import com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider

/**
 * The images loaded for a push message's pop-up window.
 */
interface PushCallback : BitmapProvider
