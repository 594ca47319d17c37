/*
 * Hosts a web page as a feed tab. A lazily created inner web fragment gets rewritten arguments and
 * is placed into the layout's container. The page is entered for the category only after both a
 * visibility callback and a DomReadyEvent named "commonH5Tab" have arrived, and whichever comes
 * second triggers it. Reselecting the bottom tab or an easy pull reloads or restarts an error
 * page, and otherwise goes back in the web history. onCreate sets categoryName and registers the
 * listeners before the inner fragment is first read, and onDestroy removes them.
 */
package com.ss.android.buzz.home.category.h5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ss.android.buzz.BuzzWebController
import com.ss.android.buzz.WebNavigator
import com.ss.android.buzz.event.DomReadyEvent
import com.ss.android.buzz.feed.framework.extend.EasyPullable
import com.ss.android.buzz.position.BuzzPositionListener
import com.ss.android.buzz.home.category.BuzzH5FeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.framework.hybird.HybridConstants
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.utils.app.UrlBuilder
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bytedance.i18n.service.ServiceFactory

class BuzzCommonH5TabFragment : BuzzH5FeedFragment(), EasyPullable, BuzzPositionListener {
    /**
     * Bottom tab index this tab answers to in onPositionChanged; it stays -1 until onCreate reads
     * BottomTabId from the arguments.
     */
    private var bottomTabId: Int = -1
    private var containerView: FrameLayout? = null
    private var url: String? = null
    lateinit var categoryName: String
    private var groupId: String? = null
    private var tabId: String? = null
    /**
     * Set by the visibility callback; together with isDomReady it gates enterPage, so the two
     * events may arrive in either order.
     */
    private var pageLoaded: Boolean = false
    private var isDomReady: Boolean = false
    private var activityFinishing: Boolean = false

    /**
     * Runs once, on the first read of innerFragment. groupId and tabId are stored before
     * buildTabUrl because it appends them. A missing group_id reads as 0, so groupId becomes "0"
     * and is never null. When arguments exist, the bundle written below is that same object, so
     * its bundle_url is replaced by the built url.
     */
    private val lazyFragment = lazy {
        val bundle = arguments ?: Bundle()
        groupId = bundle.getLong("group_id").toString()
        tabId = bundle.getString("tab_id")
        val loading = bundle.getBoolean("show_loading", true)
        val nestedScroll = bundle.getBoolean("nested_scroll", false)
        val webviewType = bundle.getString("webview_type") ?: HybridConstants.WEBVIEW_TYPE_COMMON_H5_TAB_SSWEBVIEW

        url = buildTabUrl()

        bundle.putString("bundle_url", url)
        bundle.putBoolean("use_universal_params", true)
        bundle.putBoolean("nested_scroll", nestedScroll)
        bundle.putBoolean("show_loading", loading)
        bundle.putBoolean("upload_events_enable", true)
        // Example: categoryName "-1" gives the scene "h5_tab_-1".
        bundle.putString("webview_scenes", WEBVIEW_SCENES_COMMON_TAB + categoryName)
        bundle.putString("webview_type", webviewType)

        ServiceFactory.getService(WebNavigator::class.java).createFragment(2)
            .also { fragment ->
                fragment.assembleFragmentArguments(bundle, eventParamHelper)
            }
    }

    private val innerFragment: Fragment?
        get() = lazyFragment.value

    /**
     * pageLoaded follows the visible flag; enterPage runs here only if the DOM has already
     * reported ready.
     */
    private val pageVisibilityListener = VisibilityEvent { visible ->
        pageLoaded = visible
        // loading js when page status becomes visible
        if (isPageVisible() && visible && isDomReady) {
            (innerFragment as? BuzzWebController)?.enterPage(categoryName)
        }
    }

    /**
     * Read once at construction; if no activity is attached yet, the flag stays false.
     */
    init {
        activityFinishing = activity?.isFinishing ?: false
    }

    /**
     * Returns null when there is no bundle_url argument. Otherwise it appends category_id, plus
     * group_id and tab_id when they are set. For example, category "5", group "0" and no tab id
     * add only category_id=5 and group_id=0.
     */
    private fun buildTabUrl(): String? {
        val s = arguments?.getString("bundle_url") ?: return null
        return UrlBuilder(s).apply {
            addParam("category_id", categoryName)
            groupId?.let {
                addParam("group_id", it)
            }
            tabId?.let {
                addParam("tab_id", it)
            }
        }.toString()
    }

    /**
     * Does nothing before url is built or when the inner fragment is not a BuzzWebController.
     */
    private fun loadUrlIntoFragment() {
        url?.let {
            (innerFragment as? BuzzWebController)?.loadUrl(it)
        }
    }

    override fun isPullEnd(): Boolean {
        return activityFinishing
    }

    override fun getCategoryId(): String {
        return categoryName
    }

    override fun isPullLoading(): Boolean {
        // Reports loading whenever the web view can go back; false if the inner fragment is not a
        // BuzzWebController.
        return (innerFragment as? BuzzWebController)?.canGoBack() ?: false
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    override fun canHandleBackPress(): Boolean {
        return false
    }

    /**
     * Unregisters from EventBus and drops the visibility listener before the base teardown, so no
     * domReady or visibility callback reaches a destroyed fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        removeVisibilityEvent(pageVisibilityListener)
        super.onDestroy()
    }

    override fun onPositionChanged(pos: Int) {
        // Refresh when click the bottom tab
        if (pos == bottomTabId && isVisible) {
            val inner = innerFragment
            if (inner is BuzzWebController && inner.isErrorPageShowing()) {
                loadUrlIntoFragment()
            } else {
                (inner as? BuzzWebController)?.goBack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = arguments ?: Bundle()
        // The "-1" default guarantees the lateinit categoryName is set before the base class's
        // onCreate (getCategoryId), the lazy fragment or the url builder read it.
        categoryName = bundle.getString("category_name") ?: "-1"
        super.onCreate(savedInstanceState)

        eventParamHelper.run {
            put("category_name", categoryName)
            put("enter_from", "click_category")
            put("position", "channel")
        }

        // Null arguments or a missing key leave bottomTabId at -1.
        setBottomTabId(arguments?.getInt(BOTTOM_TAB_KEY, -1) ?: -1)
        addVisibilityEvent(pageVisibilityListener)
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun isEasyPullEnabled(): Boolean {
        return true
    }

    /**
     * value and flag are ignored; an error page restarts through onPageStart, and anything else
     * goes back.
     */
    override fun easyPull(value: Long, flag: Boolean) {
        (innerFragment as? BuzzWebController)?.let {
            if (it.isErrorPageShowing()) {
                it.onPageStart()
            } else {
                it.goBack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.f6, container, false)
        containerView = root.findViewById(R.id.container)
        // If nothing earlier read innerFragment, this read creates it; it is then swapped into
        // R.id.container under the tag "bz_brow_fr".
        innerFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.container, it, "bz_brow_fr").commit()
        }
        return root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun domReady(event: DomReadyEvent) {
        // Only events named "commonH5Tab" count. isDomReady is never reset, so a later visibility
        // change can still enter the page.
        if (event.getName() == "commonH5Tab") {
            isDomReady = true
            if (isPageVisible() && pageLoaded) {
                (innerFragment as? BuzzWebController)?.enterPage(categoryName)
            }
        }
    }

    fun getBottomTabId(): Int {
        return bottomTabId
    }

    fun setBottomTabId(bottomTabId: Int) {
        this.bottomTabId = bottomTabId
    }

    companion object {
        private const val BOTTOM_TAB_KEY = "BottomTabId"
        private const val WEBVIEW_SCENES_COMMON_TAB = "h5_tab_"
    }
}
