/*
 * Shows the share panel as a BaseShareDialog: rows of action items in horizontal lists, with
 * either a network banner or a share-APK prompt beneath them. initViews looks up the banner and
 * prompt views, hides the prompt and calls loadBanner. loadBanner runs fetchBannerData off the
 * main thread, then returns to the main context to show the first usable banner or, when none is
 * left, to show the prompt again. fetchBannerData reuses the raw response stored in
 * BannerModelHolder while it is fresh and in the current locale; otherwise it requests the banner
 * endpoint and stores the new body. Banner shows and clicks are reported as JSON events, and
 * bindRecyclerView sets up each action row.
 */
package com.ss.android.buzz.share

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.share.BaseShareDialog
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.polaris.banner.PolarisBannerCallback
import com.ss.android.buzz.util.BuzzMarker
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionAdapter
import com.ss.android.detailaction.DetailActionPanel
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.detailaction.SpaceItemDecoration
import com.ss.android.detailaction.WrapHeightLinearLayoutManager
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.recyclerview.DividerDecoration
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import id.co.quavinia.R
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDialog(
        context: Activity,
        private val sharePosition: DetailActionParams?,
        private val actionListener: DetailActionPanel.ActionListener<*, *>,
        data: List<List<ActionItem>>,
        private val eventParamHelper: EventParamHelper,
        private val networkClient: AbsNetworkClient,
        private val requestContext: ApiConfig
) : BaseShareDialog(context, sharePosition ?: EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, data) {

    override fun getLayoutRes(): Int = R.layout.cv
    /**
     * The paddings are converted from dp to pixels and rounded to the nearest whole pixel, so 96.4
     * px becomes 96. Both are handed to every row's DetailActionAdapter.
     */
    override fun getHalfPadding() = DimenUtils.dpToPx(context, 48f).roundToInt()
    override fun getFullPadding() = DimenUtils.dpToPx(context, 60f).roundToInt()

    /**
     * There is one decoration instance per dialog, so bindRecyclerView can find it by equality and
     * avoid adding it twice.
     */
    private val itemDecoration = SpaceItemDecoration(0, DimenUtils.dpToPx(context, 6).roundToInt())

    private val shareHelper: BuzzMarker = object : BuzzMarker {}

    /**
     * Both views are set in initViews. If the layout lacks them they stay null, and the visibility
     * changes made on them do nothing.
     */
    private var netBannerParent: View? = null
    private var shareApkLayout: View? = null

    /**
     * Cancelling also dismisses the dialog once the base class's cancel handling has run.
     */
    override fun cancel() {
        super.cancel()
        dismiss()
    }

    private fun loadBanner() {
        // The fetch, with its cache read and network call, runs on the io context. Views are
        // changed only after switching to the main context.
        CoroutineScope(ThreadPools.io()).launch {
            val responseItem = fetchBannerData()
            val polarisBannerManager = ServiceFactory.get(PolarisBannerCallback::class.java)
            withContext(ThreadPools.main()) {
                // While the polaris banner is showing, every fetched banner is kept. Otherwise
                // only the banners that polarisBannerManager.canShow rejects remain.
                val filteredBanner = if (polarisBannerManager.isShowing) {
                    responseItem.banners
                } else {
                    responseItem.banners?.filter { !polarisBannerManager.canShow(it) }
                }
                // Only the first remaining banner is used, and it replaces both the share-APK
                // prompt and the default divider.
                filteredBanner?.firstOrNull()?.let { banner ->
                    shareApkLayout?.visibility = View.GONE
                    netBannerParent?.visibility = View.VISIBLE
                    getDialogView()?.findViewById<View>(R.id.share_divider_default)
                            ?.visibility = View.GONE
                    val bannerImageUrl = banner.getImage()?.getFirstUrl() ?: ""
                    val bannerActionUrl = banner.getLink() ?: ""
                    // A refresh interval sent by the server is stored, and it sets how long
                    // fetchBannerData keeps reusing the cached response.
                    banner.refreshInterval?.let {
                        BannerModelHolder.setBannerRefreshInterval(it)
                    }
                    bindBanner(bannerImageUrl, bannerActionUrl)
                    /** report event  */
                    reportBannerShow(bannerActionUrl)
                }
                // This covers a null list, an empty list and a list that filtering emptied. In
                // each case the banner area is hidden and the prompt and default divider are
                // shown.
                if (filteredBanner.isNullOrEmpty()) {
                    netBannerParent?.visibility = View.GONE
                    getDialogView()?.findViewById<View>(R.id.share_divider_default)
                            ?.visibility = View.VISIBLE
                    shareApkLayout?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration(activity, R.drawable.alo, 16, 16, false)
    }

    override fun initViews() {
        // The base setup runs first, and the lookups below then read from getDialogView().
        super.initViews()
        netBannerParent =
                getDialogView()?.findViewById(R.id.net_banner_parent)
        shareApkLayout =
                getDialogView()?.findViewById(R.id.buzz_action_dialog_share_apk_layout)
        shareApkLayout?.apply {
            // The prompt starts hidden and is shown by loadBanner only when no banner remains.
            visibility = View.GONE
            setOnClickListener {
                dismiss()
            }
            // The non-null assertions throw if the prompt layout lacks share_icon or share_btn.
            val iconView = findViewById<View>(R.id.share_icon)!!
            val btnView = findViewById<View>(R.id.share_btn)!!
            iconView.visibility = View.GONE
            btnView.visibility = View.VISIBLE

            getDialogView()?.findViewById<TextView>(R.id.buzz_action_dialog_share_apk_hint)
                    ?.also {
                        val settingString = BuzzSettings.shareApkTitle.value
                        // A non-empty shareApkTitle setting wins. An empty one falls back to
                        // R.string.mm formatted with the app name from R.string.d9.
                        it.text = settingString.ifEmpty {
                            val appName = it.context.getString(R.string.d9)
                            it.context.getString(
                                    R.string.mm,
                                    appName
                            )
                        }
                    }
        }

        // The banner request starts on every initViews call, and its result is applied later on
        // the main context.
        loadBanner()

        EventDispatcher.sendEvent(BuzzEvents.RtShareToPlatformClick(eventParamHelper))
        ViewCompat.setNestedScrollingEnabled(getContentContainer(), false)
    }

    /** fetch banner data  */
    private fun fetchBannerData(): BuzzItem {
        val bannerLastShowTime = BannerModelHolder.getBannerLastShowTime()
        // the refresh interval is kept in hours
        if (bannerLastShowTime != 0L &&
                (System.currentTimeMillis() - bannerLastShowTime) < BannerModelHolder.getBannerRefreshInterval() * 3600000L &&
                BannerModelHolder.getBannerLanguage() == ServiceFactory.get(Translator::class.java).locale
        ) {
            val bannerResult = BannerModelHolder.getBannerResult()
            if (!TextUtils.isEmpty(bannerResult)) {
                try {
                    // The cached string is the raw body saved by the network path below, parsed
                    // with Gson into BaseResp<BuzzItem>.
                    val response: BaseResp<BuzzItem> = GsonProvider.getDefaultGson().fromJson(
                            bannerResult, object : TypeToken<BaseResp<BuzzItem>>() {}.type
                    )

                    // A 403 permission status or an unsuccessful response is turned into an
                    // exception, so the catch below handles it the same way as a parse failure.
                    if (response.permissionStatus == 403) {
                        throw ForbiddenException(response.permissionStatus)
                    }

                    if (!response.isSuccess) {
                        throw ServerRespException(
                                response.errorCode,
                                errorMsg = JsonParser().parse(bannerResult)
                        )
                    }

                    return response.data!!
                } catch (throwable: Exception) {
                    // Any failure with the cached copy is reported. Execution then falls through
                    // to a fresh network request instead of returning.
                    ErrorReporter.report(throwable)
                }
            }
        }
        val urlBuilder =
                UrlBuilder("${requestContext.host}/api/${requestContext.apiVersion}/community/banner")
        urlBuilder.addParam("type", 1)
        return try {
            val result = networkClient.get(urlBuilder.build())
            // The raw body, the time and the locale are stored before the body is checked. The
            // next call within the interval therefore reads this same string from the cache.
            BannerModelHolder.setBannerResult(result)
            BannerModelHolder.setBannerLastShowTime(System.currentTimeMillis())
            BannerModelHolder.setBannerLanguage(
                    ServiceFactory.get(Translator::class.java).locale)
            val response: BaseResp<BuzzItem> = GsonProvider.getDefaultGson().fromJson(
                    result,
                    object : TypeToken<BaseResp<BuzzItem>>() {}.type
            )

            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }

            if (!response.isSuccess) {
                throw ServerRespException(
                        response.errorCode,
                        errorMsg = JsonParser().parse(result)
                )
            }

            // data is asserted non-null, and a null there throws inside the try, ending in the new
            // BuzzItem below.
            response.data!!
        } catch (throwable: Exception) {
            // Every failure here, whether network or parse, yields a new BuzzItem, which
            // loadBanner filters like any other result.
            BuzzItem()
        }
    }

    /** report event  */
    private fun reportBannerShow(url: String) {
        // The banner URL is attached as the url field of the event's JSON before the event is
        // sent.
        BannerShowEvent().apply {
            extractJsonStrings(mapOf("url" to url))
        }.also {
            EventDispatcher.sendEvent(it)
        }
    }

    private fun reportBannerClick(url: String) {
        BannerClickEvent().apply {
            extractJsonStrings(mapOf("url" to url))
        }.also {
            EventDispatcher.sendEvent(it)
        }
    }

    /** bind banner view and data  */
    private fun bindBanner(
            bannerUrl: String?,
            bannerActionUrl: String?
    ) {
        // Nothing is bound when bannerUrl is null. loadBanner passes an empty string instead, so
        // the image load and the click handler are still set.
        bannerUrl?.let {
            netBannerParent?.findViewById<SSImageView>(R.id.iv_activity_banner)
                    ?.let {
                        // The placeholder drawable is shown until the image URL has loaded.
                        it.placeholder(R.drawable.w1)?.loadModel(bannerUrl)
                    }
            netBannerParent?.setOnClickListener {
                // A click first reports the action URL and then opens it through the router in
                // this dialog's context.
                bannerActionUrl?.let {
                    reportBannerClick(it)
                }
                bannerActionUrl?.let {
                    openUrl(it, context)
                }
            }
        }
    }

    override fun bindRecyclerView(recyclerView: RecyclerView, list: List<ActionItem>) {
        recyclerView.layoutManager = WrapHeightLinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
        )
        recyclerView.setHasFixedSize(true)
        // An empty row is hidden and gets no adapter or decoration.
        if (list.isEmpty()) {
            DimenUtils.setViewVisibility(recyclerView, View.GONE)
            return
        }
        val halfPadding = getHalfPadding()
        val fullPadding = getFullPadding()
        // The dialog itself is passed to the adapter, along with the listener and both paddings.
        val adapter = DetailActionAdapter(
                context,
                actionListener, list,
                this, halfPadding, fullPadding
        )
        recyclerView.adapter = adapter
        var hasItemDecoration = false
        // Scanning the attached decorations keeps a rebind of the same RecyclerView from adding
        // the shared spacing a second time, which would widen the gaps between items.
        if (recyclerView.itemDecorationCount > 0) {
            val layoutDecorationCount = recyclerView.itemDecorationCount
            for (i in 0 until layoutDecorationCount) {
                if (recyclerView.getItemDecorationAt(i) == itemDecoration) {
                    hasItemDecoration = true
                    break
                }
            }
        }
        if (!hasItemDecoration) {
            recyclerView.addItemDecoration(itemDecoration)
        }
    }

    /**
     * These named events are sent through EventDispatcher when the banner is shown or clicked.
     */
    private class BannerShowEvent : JsonAsyncEvent() {
        override fun getEventName(): String = "activity_banner_show"
    }

    private class BannerClickEvent : JsonAsyncEvent() {
        override fun getEventName(): String = "activity_banner_click"
    }
}
