/*
 * Bound through ServiceBinding as the MediaOpenGalleryBridge service; each create call returns a
 * new LubanCompressor.Checks.
 */
package com.android.ss.luban

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(MediaOpenGalleryBridge::class)
class LubanUploaderFactory : MediaOpenGalleryBridge {
    override fun create(context: Context): Checks {
        return LubanCompressor.Checks(context)
    }

}
