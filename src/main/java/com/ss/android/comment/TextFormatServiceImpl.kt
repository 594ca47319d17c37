package com.ss.android.comment

import com.bytedance.i18n.service.ServiceBinding

/**
 * An emoji is a code point outside the Basic Multilingual Plane (most pictographs) or a symbol
 * of the "other symbol" class (the older ones such as U+2764).
 */
@ServiceBinding(value = TextFormatService::class)
class TextFormatServiceImpl : TextFormatService {
    override fun containsEmoji(text: String?): Boolean {
        text ?: return false
        return text.codePoints().anyMatch {
            Character.isSupplementaryCodePoint(it) || Character.getType(it) == Character.OTHER_SYMBOL.toInt()
        }
    }
}
