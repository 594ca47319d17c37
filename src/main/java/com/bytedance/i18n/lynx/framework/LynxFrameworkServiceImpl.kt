package com.bytedance.i18n.lynx.framework

import com.bytedance.i18n.service.ServiceBinding
import java.util.Locale

/**
 * Card data is fetched in the user's language, so the cached copy of one language is not shown in
 * another.
 */
@ServiceBinding(LynxFrameworkService::class)
class LynxFrameworkServiceImpl : LynxFrameworkService {
    override fun keySegment(): String = Locale.getDefault().toLanguageTag()
}
