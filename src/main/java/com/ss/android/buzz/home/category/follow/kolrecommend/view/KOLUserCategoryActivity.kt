/*
 * Hosts KOLExploreCenterFragment in a slide-to-close screen, handing it the launch extras as
 * arguments after statisticHelper has set up event params on them. The title bar shows the title
 * extra, closes the screen on back, and opens search from its right icon when the settings enable
 * that icon. onStop is routed through KolUserCategoryActivityUtils, and callSuperOnStop is the
 * public way to run the base onStop.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.setting.BuzzSettings
import com.ss.android.buzz.util.withEventParams
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R
import java.util.HashMap

class KOLUserCategoryActivity : BuzzAbsSlideCloseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ht)
        // A fragment already in the container, as after recreation, is reused; otherwise a new one
        // is made.
        var fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment == null) {
            fragment = KOLExploreCenterFragment()
        }

        // Missing extras become an empty bundle, so the fragment always gets arguments and the
        // title lookup falls back to its default.
        val bundle = intent.extras ?: Bundle()
        statisticHelper.setupEventParams(bundle)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        initTitleBar(bundle.getString("title", ""))
    }

    private fun openSearchPage() {
        // Both source fields are set on the activity's helper before it is attached to the search
        // route.
        statisticHelper.putParam("follow_source", "search_list", false)
        statisticHelper.putParam("enter_profile_click_by", "search_list", false)
        val routeBuilder = SmartRouter.buildRoute(asContext(), "//buzz/search")
            .withParam("style", 3)
            .withParam("from", "")
        val bundle = Bundle().apply { putString("trace_id", statisticHelper.getString("trace_id")) }
        val intent = routeBuilder
            .withParam(bundle)
            .withEventParams(statisticHelper)
            .buildIntent()
        intent.putExtra("search_from", "rec_card")
        startActivityForResult(intent, 0)
    }

    private fun initTitleBar(title: String) {
        (findCachedViewById(R.id.title_bar_layout) as TitleBarView?)?.let {
            it.setTitleText(title)
            it.setTitleTextSize(2, 16f)
            it.setRightMore(R.drawable.a25)
            it.setRightMorePadding(it.context)
            it.setRightMoreVisibility(
                ServiceFactory.getService(BuzzSettings::class.java).isSearchIconEnabled()
            )
            it.setOnRightMoreClickListener {
                openSearchPage()
            }
            it.setOnBackClickListener {
                finish()
            }
        }
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    /**
     * Does not call super.onStop itself; callSuperOnStop exposes that step.
     */
    override fun onStop() {
        KolUserCategoryActivityUtils.dispatchPreDraw(this)
    }

    /**
     * Same caching as KOLItemView: nulls are stored but read back as null, so a missing id is
     * searched again on each call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var value: View? = viewCache?.get(id)
        if (value == null) {
            value = findViewById(id)
            viewCache?.put(id, value)
        }
        return value
    }

    private var viewCache: HashMap<Int, View?>? = null
}
