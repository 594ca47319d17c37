/*
 * Hosts a Lynx-rendered page configured entirely from fragment arguments. On view creation it
 * shows loading, registers the JS bridge, styles the status bar and toolbar, then waits for the
 * Lynx runtime to load. On success it creates the Lynx view, requests the template and cached card
 * data, and listens for refresh events. The template observer renders with whatever JSON result is
 * already present, or with bare page parameters. The JSON observer pushes later results as data
 * updates, while UI events switch the status view or fall back to an H5 URL.
 */
package com.bytedance.i18n.lynx.page

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import com.bytedance.i18n.lynx.LynxViewFactory
import com.bytedance.i18n.lynx.event.PageVisibilityEvent
import com.bytedance.i18n.lynx.loader.LynxLoadListener
import com.bytedance.i18n.lynx.loader.LynxLoadService
import com.bytedance.i18n.lynx.page.bridge.LynxPageBridge
import com.bytedance.i18n.lynx.page.bridge.LynxPageModule
import com.bytedance.i18n.lynx.page.event.PageRenderEvent
import com.bytedance.i18n.lynx.page.model.LynxNativeUIEvent
import com.bytedance.i18n.lynx.page.view.LynxPageStatusView
import com.bytedance.i18n.lynx.page.viewmodel.LynxPageViewModel
import com.bytedance.i18n.lynx.view.getScreenHeight
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.TemplateData
import com.lynx.tasm.l
import com.lynx.tasm.behavior.shadow.text.m
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.common.result.Result2
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.data
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.uilib.util.StatusBarUtils
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import org.json.JSONObject

class LynxFragment : BuzzAbsFragment() {
    /**
     * Created only after the Lynx runtime loads and stays null before that or if loading fails, so
     * each use goes through a null check.
     */
    var lynxView: BDLynxView? = null
    /**
     * Scoped to the host activity through activityViewModels, so its LiveData values can still be
     * present when this fragment's view is recreated.
     */
    private val viewModel: LynxPageViewModel by activityViewModels()

    /**
     * Each lazy value is read from arguments on first access and then stays fixed for the
     * fragment's lifetime.
     */
    val packageId: String by lazy {
        LynxPageUtils.getArgString(arguments, "package_id", "lynx_default")
    }
    val cardId: String by lazy {
        LynxPageUtils.getArgString(arguments, "card_id", "error_page")
    }
    private val backupLynxUrl: String by lazy {
        LynxPageUtils.getArgString(arguments, "backup_lynx_url", "")
    }
    private val backupH5Url: String by lazy {
        LynxPageUtils.getArgString(arguments, "backup_h5_url", "")
    }
    private val apiPath: String by lazy {
        LynxPageUtils.getArgString(arguments, "api_path", "")
    }
    private val apiParams: String by lazy {
        LynxPageUtils.getArgString(arguments, "api_params", "")
    }
    /**
     * Parsed with Color.parseColor in applyStatusBarColor, where a malformed value is caught.
     */
    private val statusBarColor: String by lazy {
        LynxPageUtils.getArgString(
            arguments,
            "statusbar_color",
            "#000000"
        )
    }

    /**
     * When false, cached JSON results are ignored and network results are not written back through
     * cacheCardResult.
     */
    private val withCache: Boolean by lazy {
        LynxPageUtils.getArgBoolean(arguments, "with_cache", true)
    }

    private var title = ""


    /**
     * Start point for the PageRenderEvent duration, which runs from onCreate until the b()
     * callback in createLynxView fires.
     */
    private var createTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
        // Sets title and hideTitleBar here so that setupToolbar in onViewCreated can read them.
        readArguments()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rx, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays until the runtime load result or a view-model UI event replaces
        // it.
        requireView().findViewById<LynxPageStatusView>(R.id.status_view)?.showLoading()
        val bridge = LynxPageBridge(eventParamHelper, viewLifecycleOwner)
        JsBridgeRegistry.registerWithLifecycle(bridge, viewLifecycleOwner.lifecycle)

        applyStatusBarColor()
        setupToolbar()
        registerFonts(view.context)
        initErrorPage()

        // These callbacks can arrive after the fragment is detached, so each one checks isAdded
        // before touching views.
        trackPageVisibility(object : LynxLoadListener {
            override fun onSuccess() {
                if (isAdded) {
                    // First load: create the view, request the template plus card data with mode
                    // 0, then listen for refresh events.
                    createLynxView()
                    requestCachePage()
                    registerRefreshListener()
                }
            }

            override fun onFailure() {
                if (isAdded) {
                    // Uses the nullable view property rather than requireView, so a view that is
                    // already gone is tolerated.
                    this@LynxFragment.view?.findViewById<LynxPageStatusView>(R.id.status_view)?.showRetry()
                }
            }
        })
        // Registered after the load request, because LiveData hands an observer its latest value
        // when it subscribes, so results set earlier are not missed.
        observeViewModel()
        if (ServiceFactory.get(ApplicationProvider::class.java).isDebug()) {
            ToastUtils.show("This is Lynx Fragment", Toast.LENGTH_LONG)
        }
    }


    // Makes sure the Lynx runtime is loaded before continuing and reports how long loading took.
    private fun trackPageVisibility(listener: LynxLoadListener) {
        val fetchService = ServiceFactory.get(LynxLoadService::class.java)
        if (!fetchService.isLoaded()) {
            val start = System.currentTimeMillis()
            fetchService.load(object : LynxLoadListener {
                override fun onSuccess() {
                    listener.onSuccess()

                    // Duration spans from load start to this callback and is reported under
                    // trigger page_auto with the success flag.
                    reportPageEvent("page_auto", packageId, cardId,
                        System.currentTimeMillis() - start, true)
                }

                override fun onFailure() {
                    listener.onFailure()
                    reportPageEvent("page_auto", packageId, cardId,
                        System.currentTimeMillis() - start, false)

                }
            })
        } else {
            // When the runtime is already loaded, the listener runs synchronously and no timing
            // event is sent.
            listener.onSuccess()
        }
    }
    /**
     * showTime is the success flag and is passed to setSuccess.
     */
    private fun reportPageEvent(
        event: String,
        packageId: String,
        cardId: String,
        duration: Long,
        showTime: Boolean
    ) {
        EventDispatcher.sendEvent(
            PageVisibilityEvent().apply {
                setTrigger(event)
                setPackageId(packageId)
                setCardId(cardId)
                setSuccess(showTime)
                setDuration(duration)
            }
        )
    }
    private fun readArguments() {
        title = LynxPageUtils.getArgString(arguments, "title", "Helo")
        hideTitleBar = LynxPageUtils.getArgBoolean(arguments, "hide_bar", false)
    }
    /**
     * Retry path: unlike the first load, it fetches cards with mode 1 directly, skipping the
     * cached request, and reports timing as page_click.
     */
    private fun initErrorPage() {
        requireView().findViewById<LynxPageStatusView>(R.id.status_view)?.setRetryClickAction {
            requireView().findViewById<LynxPageStatusView>(R.id.status_view)?.showLoading()
            // If the runtime is already loaded, no new Lynx view is created; only the template and
            // card data are requested again.
            if (!ServiceFactory.get(LynxLoadService::class.java).isLoaded()) {
                val start = System.currentTimeMillis()
                ServiceFactory.get(LynxLoadService::class.java).load(object : LynxLoadListener {
                    override fun onSuccess() {
                        if (isAdded) {
                            createLynxView()
                            requestNetworkPage()
                            registerRefreshListener()
                            reportPageEvent("page_click", packageId, cardId,
                                System.currentTimeMillis() - start, true)
                        }
                    }

                    override fun onFailure() {
                        if (isAdded) {
                            view?.findViewById<LynxPageStatusView>(R.id.status_view)?.showRetry()
                            // Unlike trackPageVisibility, timing here is reported only while the
                            // fragment is still added.
                            reportPageEvent("page_click", packageId, cardId,
                                System.currentTimeMillis() - start, false)
                        }
                    }
                })
            } else {
                requestNetworkPage()
            }
        }
    }

    /**
     * Set in readArguments during onCreate, then read in setupToolbar to hide both the toolbar and
     * its shadow.
     */
    private var hideTitleBar = false

    private fun setupToolbar() {
        // The !! means the rx layout must contain tv_title, back, toolbar_lynx_fragment and
        // title_shadow, or this throws.
        requireView().findViewById<SSTextView>(R.id.tv_title)!!.text = title
        requireView().findViewById<SSImageView>(R.id.back)!!.setOnClickListener(
            BackButtonListener(DebouncedClickListener.defaultInterval, this)
        )
        if (hideTitleBar) {
            requireView().findViewById<RelativeLayout>(R.id.toolbar_lynx_fragment)!!.visibility =
                View.GONE
            requireView().findViewById<View>(R.id.title_shadow)!!.visibility =
                View.GONE
        }
    }
    private fun applyStatusBarColor() {
        // An empty value skips all window changes.
        if (statusBarColor.isNotEmpty()) {
            // A malformed color throws inside parseColor after the flags have already been
            // changed, and that exception is swallowed, so the flag changes stay in place.
            try {
                requireActivity().window.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    setStatusBarColor(Color.parseColor(this@LynxFragment.statusBarColor))
                    // Assigning SYSTEM_UI_FLAG_VISIBLE, which is zero, clears every previously set
                    // system UI flag.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            } catch (ignored: Exception) { }
        }
    }

    /**
     * Builds the BDLynxView for this package and card, passing an l subclass whose b() override
     * sends a PageRenderEvent with the time elapsed since onCreate.
     */
    private fun createLynxView() {
        lynxView = LynxViewFactory.createLynxView(
            requireContext(),
            view?.findViewById(R.id.lynx_container),
            viewLifecycleOwner.lifecycle,
            packageId,
            cardId,
            object : l() {
                override fun b() {
                    EventDispatcher.sendEvent(
                        PageRenderEvent(
                            packageId,
                            cardId,
                            System.currentTimeMillis() - createTime
                        )
                    )
                }
            }) {
            // The lambda registered with LynxPageModule refetches cards using mode 1, the same as
            // requestNetworkPage.
            a("LynxPageModule", LynxPageModule::class.java) {
                viewModel.fetchCards(apiPath, apiParams, packageId, cardId, 1)
            }
        }.also {
            // The view is added to lynx_container after creation, and its global props are
            // computed from the current activity.
            view?.findViewById<FrameLayout>(R.id.lynx_container)?.addView(it)
            it.lynxView.setGlobalProps(buildGlobalProps())
        }
    }

    /**
     * Pixel metrics handed to the page script; titleViewHeight is 48dp converted to pixels, so it
     * is 144 at density 3.
     */
    private fun buildGlobalProps(): MutableMap<String, Any> {
        return hashMapOf<String, Any>().also {
            it["screenWidth"] = DimenUtils.getScreenWidth(requireActivity())
            it["statusBarHeight"] = StatusBarUtils.getStatusBarHeight(requireActivity())
            it["screenHeight"] = getScreenHeight(requireActivity())
            it["navigationBarHeight"] = DimenUtils.getNavigationBarHeight(requireContext())
            it["titleViewHeight"] = DimensionUtils.dpToPx(48, requireActivity())
        }
    }

    /**
     * Any Lynx event whose d() equals "startrefresh" triggers a card fetch with mode 1, and other
     * events are ignored. Does nothing if the Lynx view has not been created yet.
     */
    fun registerRefreshListener() {
        lynxView?.let { lv ->
            LynxPageUtils.addEventListener(lv) {eventName, event ->
                if (event?.d() == "startrefresh") {
                    viewModel.fetchCards(apiPath, apiParams, packageId, cardId,
                        1)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.jsonResultDataLive.observe(viewLifecycleOwner) {
            // Only Success results are handled; any other Result2 value is dropped here.
            if (it is Result2.Success) {
                // A cached result is used only if caching is on and its card_version equals the
                // loaded template's version. For example, cache version "3" with template "4" is
                // discarded. Before any template loads, newVersion is null while optString never
                // returns null, so the result is skipped here and picked up later by the template
                // observer.
                if (it.requestType == RequestType.CACHE) {
                    if (!withCache) return@observe
                    val originalVersion = it.data.optString("card_version")
                    val newVersion = viewModel.templateDataLive.value?.source?.version
                    if (originalVersion != newVersion) return@observe
                }

                // Network results are saved through cacheCardResult when caching is enabled.
                if (withCache && it.requestType == RequestType.NETWORK) {
                    viewModel.cacheCardResult(packageId, cardId, apiParams, it)
                }
                // Cached results wrap the page payload under "data", while network results are the
                // payload itself.
                if (it.requestType == RequestType.CACHE) {
                    it.data.optJSONObject("data")?.let { dataObj ->
                        fillPageParams(dataObj)
                        // cachedData holds the same object that LayoutReadyRunnable later updates
                        // with containerHeight.
                        cachedData = dataObj
                        // Only the data is updated here; rendering the template happens in the
                        // templateDataLive observer.
                        lynxView?.updateData(
                            TemplateData.fromString(dataObj.toString())
                        )
                    }

                } else {
                    fillPageParams(it.data)
                    cachedData = it.data
                    lynxView?.updateData(
                        TemplateData.fromString(it.data.toString())
                    )
                }
            }
        }

        // Runs when a template bundle arrives and renders it using whichever JSON result is
        // already in jsonResultDataLive.
        viewModel.templateDataLive.observe(viewLifecycleOwner) { templateBundle ->
            val result = viewModel.jsonResultDataLive.value
            if (result != null) {
                if (result.requestType == RequestType.CACHE) {
                    // 版本一致，且配置开启，使用缓存数据
                    if (result.data?.optString("card_version") == templateBundle.source.version && withCache) {
                        // A cached result with no "data" object renders nothing here.
                        result.data?.optJSONObject("data")?.let { json ->
                            fillPageParams(json)
                            cachedData = json
                            lynxView?.renderTemplate(
                                templateBundle,
                                TemplateData.fromString(json.toString())
                            )
                        }
                    } else { // 版本不一致或未开启缓存，不使用缓存数据
                        lynxView?.renderTemplate(
                            templateBundle,
                            buildTemplateData()
                        )
                    }
                } else {
                    // Mirrors the JSON observer: a network result present at this point is cached
                    // when enabled and rendered directly.
                    if (withCache) {
                        viewModel.cacheCardResult(packageId, cardId, apiParams, result)
                    }
                    // fillPageParams adds page_params and containerHeight only on its first call,
                    // as guarded by paramsSent.
                    result.data?.let{fillPageParams(it)}
                    cachedData = result.data
                    lynxView?.renderTemplate(
                        templateBundle,
                        TemplateData.fromString(result.data.toString())
                    )
                }
            } else {
                // No JSON result yet: render with page parameters taken only from the arguments; a
                // later result then arrives through updateData.
                lynxView?.renderTemplate(
                    templateBundle,
                    buildTemplateData()
                )
            }
        }

        viewModel.uiEventDataLive.observe(viewLifecycleOwner) {
            // An event is acted on only when consume() returns a non-null value.
            it?.consume()?.let {
                when (it) {
                    LynxNativeUIEvent.SHOW_ERROR -> {
                        requireView().findViewById<LynxPageStatusView>(R.id.status_view)?.showRetry()
                    }
                    LynxNativeUIEvent.SHOW_LOADING -> {
                        requireView().findViewById<LynxPageStatusView>(R.id.status_view)?.showLoading()
                    }
                    LynxNativeUIEvent.OPEN_BACKUP_H5 -> {
                        // Falls back to the backup H5 URL and then closes this activity.
                        openUrl(backupH5Url)
                        requireActivity().finish()
                    }
                    LynxNativeUIEvent.HIDE_STATUS_VIEW -> {
                        requireView().findViewById<LynxPageStatusView>(R.id.status_view)?.hide()
                    }
                }
            }
        }
        // Runs LayoutReadyRunnable once, just before the container is first drawn, so cachedData
        // is resent with the measured height instead of an earlier 0.
        OneShotPreDrawListener.add(requireView().findViewById<FrameLayout>(R.id.lynx_container)!!,
            LayoutReadyRunnable(requireView().findViewById<FrameLayout>(R.id.lynx_container), this))
    }

    /**
     * Set by the first call to fillPageParams or buildTemplateData; after that, payloads are sent
     * without page_params.
     */
    private var paramsSent: Boolean = false
    /**
     * Last page payload sent to Lynx; LayoutReadyRunnable changes it in place to add
     * containerHeight.
     */
    var cachedData: JSONObject? = null


    /**
     * Changes data in place by adding page_params, which copies every argument key and value, plus
     * the container height. It also applies the arguments to eventParamHelper, but only the first
     * call in the fragment's life does anything.
     */
    private fun fillPageParams(data: JSONObject) {
        if (paramsSent) return
        paramsSent = true
        val pageParams = JSONObject()
        arguments?.let { argument ->
            StatisticBundleHelper.applyBundle(argument, eventParamHelper)
            argument.keySet()?.forEach {
                pageParams.put(it, argument.get(it))
            }
        }
        // Height is 0 if layout has not happened yet, and LayoutReadyRunnable later overwrites it
        // in the same object.
        data.put("containerHeight", requireView().findViewById<FrameLayout>(R.id.lynx_container)!!.height)
        data.put("page_params", pageParams)
    }
    /**
     * Builds a payload with only page_params and containerHeight, and sets paramsSent so later
     * results skip page_params. Unlike fillPageParams, it does not apply the arguments to
     * eventParamHelper.
     */
    private fun buildTemplateData() : TemplateData {
        paramsSent = true
        val pageParams = JSONObject()
        arguments?.let { bundle ->
            bundle.keySet()?.forEach { key ->
                pageParams.put(key, bundle.get(key))
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("page_params", pageParams)
        jsonObject.put("containerHeight", requireView().findViewById<FrameLayout>(R.id.lynx_container)!!.height)
        return TemplateData.fromString(jsonObject.toString())
    }

    private fun requestCachePage(){
        // The template and cards are requested together, and the two observers reconcile whichever
        // arrives first; mode 0 here differs from mode 1 in requestNetworkPage.
        viewModel.loadTemplate(packageId, cardId, backupLynxUrl, backupH5Url)
        viewModel.fetchCards(
            apiPath,
            apiParams,
            packageId, cardId,
            0
        )
    }

    private fun requestNetworkPage(){
        viewModel.loadTemplate(packageId, cardId, backupLynxUrl, backupH5Url)
        viewModel.fetchCards(
            apiPath,
            apiParams,
            packageId, cardId,
            1
        )
    }

    private fun registerFonts(context: Context) {
        // Passes a FontProvider for this context to m.a.
        m.a(FontProvider(context))
    }
    override fun onDestroy() {
        super.onDestroy()
        // Sends PageDestroy with a single empty-string argument; nothing is sent if the Lynx view
        // was never created.
        lynxView?.sendGlobalEvent(
            "PageDestroy", JavaOnlyArray.of("")
        )
    }

    override fun onResume() {
        // Foreground is signalled before super.onResume, and background is signalled in onStop
        // before super.onStop.
        lynxView?.lynxView?.onEnterForeground()
        super.onResume()
    }


    override fun onStop() {
        lynxView?.lynxView?.onEnterBackground()
        super.onStop()
    }


    /**
     * Left empty, so this fragment adds no event parameters of its own.
     */
    override fun fillEventParams(helper: EventParamHelper) {
    }

}
