package com.bytedance.i18n.business.framework.notify.service.push.sender

import com.bytedance.i18n.business.framework.push.api.image.loader.PushResources
import com.bytedance.i18n.business.framework.push.notify.image.api.PushCallback

/**
 * What a PushTagProvider gets back once the images of its tags are loaded.
 */
interface TagCallback : PushResources, PushCallback
