/*
 * Gives the loader package's BitmapProvider a name here; both names are the same type.
 */
package com.bytedance.i18n.business.framework.push.service.image.bitmap

typealias BitmapProvider = com.bytedance.i18n.business.framework.push.notification.image.loader.BitmapProvider
