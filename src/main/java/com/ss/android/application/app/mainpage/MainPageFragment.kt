package com.ss.android.application.app.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.home.api.HomeTabFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.home.HomeTag
import com.ss.android.buzz.viewmodel.FeedItemStoreContract

/**
 * The main page's category feeds under another page: the home tab, opened on the category at
 * position current_page of the app's categories (its default one when there are fewer).
 */
class MainPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val args = Bundle(arguments ?: Bundle())
        ServiceFactory.getServiceOrNull(FeedItemStoreContract::class.java)?.getCategoryItems(false)
            ?.getOrNull(args.getInt(KEY_CURRENT_PAGE))?.let { args.putString("category", it.category) }
        val home = ServiceFactory.getService(HomeTabFactory::class.java).createFragment(args, object : HomeTag {})
        childFragmentManager.beginTransaction().replace(view.id, home).commit()
    }

    companion object {
        private const val KEY_CURRENT_PAGE = "current_page"
    }
}
