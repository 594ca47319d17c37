/*
 * Shows a payment web page in a fragment: readArguments stores display options from the arguments
 * bundle, initWebView creates a GlobalPayWebView and finds the navigator bar, and setupViews
 * applies bar visibility and title and attaches the default web bridge for the page URL.
 * setupNavigatorBar and setupViews rely on the webView and navigatorBar fields that initWebView
 * fills, so initWebView has to run before them. Back taps on the bar close the hosting
 * GlobalPayWebActivity, while goBackInWebView lets a caller step back through page history first.
 * The WebView reads and changes the shown title through getTitle and setTitle.
 */
package com.bytedance.globalpayment.fe.ability.web.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import com.bytedance.globalpayment.fe.ability.web.helper.BackClickListener
import com.bytedance.globalpayment.fe.ability.web.helper.WebBridgeHelper

import id.co.quavinia.R

class GlobalPayWebFragment : GlobalPayBaseFragment() {
    /**
     * 页面url
     */
    private var url: String? = null

    /**
     * h5页面的自定义标题
     */
    private var title: String? = null

    /**
     * 原有的内置actionbar是否隐藏
     */
    private var hideBar: Boolean = false

    /**
     * 返回按钮是否隐藏
     */
    var hideBackButton: Boolean = false

    /**
     * 导航栏是否隐藏
     */
    private var hideNavBar: Boolean = true

    /**
     * 是否展示加载动画
     */
    private var showLoadAnim = false

    /**
     * 加载动画的背景色
     */
    private var loadingBgColor: String? = null

    /**
     * 是否显示状态栏时间、信号等
     */
    private var showStatusBar = false

    /**
     * range_color 参数值
     */
    private var rangeColor: Int = 0

    /**
     * 自定义返回按钮的颜色
     */
    private var backButtonColor: String? = null

    /**
     * 导航栏右侧区域的文案
     */
    private var rightText: String? = null

    /**
     * 导航栏右侧区域的 url
     */
    private var rightUrl: String? = null

    /**
     * webView
     */
    var webView: WebView? = null

    /**
     * 导航栏
     */
    private var navigatorBar: GlobalPayNavigatorBar? = null

    /**
     * Emptied by clearCachedViews when the fragment's view is destroyed.
     */
    private var cachedViews: HashMap<Any, Any>? = null

    /**
     * The layout must contain webview_container and navigator_bar, which initWebView looks up by
     * id.
     */
    override  val layoutId: Int
        get() = R.layout.sk

    /**
     * 读取参数
     */
    override fun readArguments() {
        // Every read uses arguments!!, so this throws when the fragment was created without an
        // arguments bundle; unlike initWebView, there is no null check here.
        hideBar = arguments!!.getBoolean("hide_bar", false)
        hideBackButton = arguments!!.getBoolean("hide_back_button", false)
        // Defaults to true, so the navigator bar is hidden unless the caller passes hide_nav_bar
        // as false.
        hideNavBar = arguments!!.getBoolean("hide_nav_bar", true)
        // Title, right text and right URL fall back to empty strings, and the back button color
        // falls back to "black".
        title = arguments!!.getString("title", "")
        rightText = arguments!!.getString("right_text", "")
        rightUrl = arguments!!.getString("right_url", "")
        backButtonColor = arguments!!.getString("back_button_color", "black")
        showLoadAnim = arguments!!.getBoolean("show_load_anim", true)
        // These reads have no explicit default: a missing loading color stays null,
        // show_status_bar reads false and range_color reads 0.
        loadingBgColor = arguments!!.getString("loading_bg_color")
        showStatusBar = arguments!!.getBoolean("show_status_bar")
        rangeColor = arguments!!.getInt("range_color")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 创建webView并添加到容器中
     */
    override fun initWebView(v: View?) {
        // Without arguments url stays null, and that null is later passed to
        // WebBridgeHelper.attach in setupViews.
        if (arguments != null) {
            url = arguments!!.getString("url")
        }

        /**
         * 先初始化WebView
         */
        webView = createWebView(url)
        webView?.setVerticalScrollBarEnabled(false)
        /**
         * 将Webview添加到容器的最底层
         */
        val container = v!!.findViewById<FrameLayout>(R.id.webview_container)!!
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Index 0 keeps any views already in the container drawn above the page; MATCH_PARENT
        // makes the page fill the container in both directions.
        container.addView(webView, 0, params)

        // This can be null if the layout lacks navigator_bar; setupNavigatorBar tolerates that
        // through ?., but setupViews and setTitle use !!.
        navigatorBar = v.findViewById<GlobalPayNavigatorBar>(R.id.navigator_bar)
    }

    /**
     * 创建承载页面的WebView
     *
     * @param url 当前页面的路径
     * @return 新建的WebView
     */
    private fun createWebView(url: String?): WebView {
        // getContextWrapper must return a non-null context here; the view keeps this fragment so
        // it can reach getTitle and setTitle.
        val webView = GlobalPayWebView(getContextWrapper()!!, this)

        return webView
    }

    /**
     * 初始化导航栏
     *
     * @param v v
     */
    override fun setupNavigatorBar(v: View?) {
        // The back button closes the hosting activity directly instead of stepping back through
        // web history.
        navigatorBar?.setOnBackClickListener(object : BackClickListener() {
            override fun doClick(v: View?) {
                closeWebActivity()
            }
        })
    }

    /**
     * 初始化当前的Fragment
     *
     * @param v              界面的view
     * @param savedInstance 上一个界面保存的实体参数
     */
    override fun setupViews(v: View?, savedInstance: Bundle?) {
        // Returns before touching the bar or attaching the bridge when the fragment is not
        // attached to a context.
        if (context == null) {
            return
        }

        if (hideNavBar) {
            navigatorBar!!.setVisibility(View.GONE)
        }

        // A null or empty title leaves the bar's current title unchanged.
        if (!title.isNullOrEmpty()) {
            navigatorBar!!.setTitle(title)
        }

        /**
         * 默认的bridge注册
         */
        WebBridgeHelper.attach(webView, url)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns true only when a history step was taken; with no WebView or no history it returns
     * false, so the caller can handle back itself.
     */
    fun goBackInWebView(): Boolean {
        if (webView != null && webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Requires navigatorBar to have been set by initWebView; the stored title is what getTitle
     * later returns.
     */
    fun setTitle(title: String?) {
        this.title = title
        navigatorBar!!.setTitle(this.title)
    }

    fun getTitle(): String? {
        return title
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearCachedViews()
    }

    override fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    /**
     * The host must be a GlobalPayWebActivity or the cast throws; prepareClose is called before
     * onBackPressed triggers the back handling.
     */
    private fun closeWebActivity() {
        val activity = getActivity() as GlobalPayWebActivity
        activity.prepareClose()
        activity.onBackPressed()
    }
}
