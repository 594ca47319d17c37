/*
 * Checks the typed putParam and getParam extensions on Bundle: values stored under a ParamKey come
 * back equal from a copied Bundle, and putting null under a key makes getParam return null.
 */
package com.ss.android.article.ugc.bean.extension

import android.os.Bundle
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.ParamKey
import com.ss.android.buzz.BuzzGroupPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BundleParamExtensionsTest {
    /**
     * Each key pairs a string name with the value's class; the two names differ, so the values do
     * not overwrite each other.
     */
    private val traceKey = ParamKey("trace_param", UgcTraceParams::class.java)
    private val permissionKey = ParamKey("permission", BuzzGroupPermission::class.java)

    @Test
    fun paramsSurviveTheBundleAndANullRemovesThem() {
        val bundle = Bundle()
        val trace = UgcTraceParams(ugcType = UgcType.VE_PICTURE_SHOOT, clickBy = "fab", publishType = UgcType.VE_PICTURE_SHOOT)
        val permission = BuzzGroupPermission()
        bundle.putParam(traceKey, trace)
        bundle.putParam(permissionKey, permission)

        // Reading from a copy shows the values live in the Bundle's own mappings.
        val copy = Bundle(bundle)
        assertEquals(trace, copy.getParam(traceKey))
        assertEquals(permission, copy.getParam(permissionKey))

        // Null is written into the original bundle only; the copy made above is not checked again.
        bundle.putParam(traceKey, null)
        assertNull(bundle.getParam(traceKey))
    }
}
