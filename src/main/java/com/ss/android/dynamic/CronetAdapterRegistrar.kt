/*
 * Registered as a WrapperInitializer, it passes the given CronetAdapter to the objects returned by
 * d.a() and c.a() and always reports success. The adapter must also implement ICronetDepend, or
 * the cast throws before either call runs.
 */
package com.ss.android.dynamic

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.ttnet.adapter.CronetAdapter
import com.bytedance.ttnet_wrapper.depend.WrapperInitializer
import org.chromium.c
import org.chromium.d

@ServiceBinding(value = WrapperInitializer::class)
class CronetAdapterRegistrar : WrapperInitializer {
    override fun tryInitWith(adapter: CronetAdapter): Boolean {
        d.a().setAdapter(adapter as ICronetDepend)
        c.a().a(adapter)
        return true
    }
}
