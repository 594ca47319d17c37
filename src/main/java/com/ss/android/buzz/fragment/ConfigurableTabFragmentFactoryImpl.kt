package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * The configurable tab shows the channel fragment that the bound FragmentFactory builds for its
 * category; with none bound, or none built, an empty fragment carries the tab's arguments.
 */
@ServiceBinding(ConfigurableTabFragmentFactory::class)
class ConfigurableTabFragmentFactoryImpl : ConfigurableTabFragmentFactory {
    override fun createFragment(arguments: Bundle, category: String, name: String): Fragment {
        val fragment = ServiceFactory.getServiceOrNull(FragmentFactory::class.java)
            ?.createFragment(arguments, category, "configurable_tab")
        return fragment ?: Fragment().apply {
            this.arguments = Bundle(arguments).apply {
                putString("category", category)
                putString("category_name", name)
            }
        }
    }
}
