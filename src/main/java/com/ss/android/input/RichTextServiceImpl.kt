package com.ss.android.input

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.RichSpan

/**
 * "@name" gives a mention span (type 1), "#name" a hashtag span (type 2), each up to the next
 * blank or sign.
 */
@ServiceBinding(value = RichTextService::class)
class RichTextServiceImpl : RichTextService {
    override fun parse(text: String?): RichSpan {
        val items = mutableListOf<RichSpan.RichSpanItem>()
        TOKEN.findAll(text ?: "").forEach {
            val type = if (it.value.startsWith("@")) 1 else 2
            items.add(RichSpan.RichSpanItem(start = it.range.first, length = it.value.length, type = type, text = it.value))
        }
        return RichSpan(items)
    }

    companion object {
        private val TOKEN = Regex("[@#][\\p{L}\\p{N}_]+(?:\\.[\\p{L}\\p{N}_]+)*")
    }
}
