/*
 * Passes this context's assets, the requested font name and style, and the "fonts/" prefix to m.a.
 */
package com.bytedance.i18n.lynx.page

import android.content.Context
import android.graphics.Typeface
import com.lynx.tasm.behavior.shadow.text.m

class FontProvider(private val context: Context): m.a_2 {
    override fun a(fontName: String?, style: Int): Typeface? {
        return m.a(context.assets, fontName, style, "fonts/")
    }
}
