/*
 * A dialog fragment that shows one banner image with a close button, opens the banner link when
 * the image is tapped, and reports show and click events. It joins a layer queue through
 * layerItem, which forwards the name, paths, priority, show, hide and rule to the dialog's own
 * methods. The queue calls show() to display the fragment, and dismiss() releases the item so the
 * queue can continue. As the ActionEntryPresenter service, its show(manager, ...) does not display
 * this instance. Instead it calls ActionEntranceController, which builds a new instance and calls
 * setBannerData on it before queueing.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.view.FragmentShowHelper
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.Banner
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.itemprovider.BuzzItemProvider
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import id.co.quavinia.R

@ServiceBinding(value = ActionEntryPresenter::class)
class ActionEntranceDialog : BuzzDialogFragment(), ActionEntryPresenter {

    private var banner: Banner? = null

    /**
     * Holds the banner link, set in initViews; it is used both as the URL to open and as the id in
     * events.
     */
    private var bannerId: String? = null

    private var bannerType: Int? = null

    /**
     * Limits the show event to once per instance, even though onResume runs again on each return
     * to the foreground.
     */
    private var hasReportedShow: Boolean = false

    /**
     * Feed screen names returned by getPaths, giving the screens the layer queue may show this
     * dialog on.
     */
    private val feedFragmentNames: List<String> =
        listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment")

    /**
     * Also returned as the priority; it stays 206 unless the controller sets it.
     */
    var layerType: Int = 206

    private var layerConfig: CallOfLayerConfig = ActionEntranceLayerConfig()

    /**
     * The dialog as the layer queue sees it (a Fragment can't be a ViewItem itself: its final
     * isVisible() clashes with ViewItem.isVisible).
     */
    val layerItem: ViewItem = object : ViewItem {
        override fun getName(): String = this@ActionEntranceDialog.getName()

        override fun getPaths(): List<String> = this@ActionEntranceDialog.getPaths()

        override fun getPriority(): Int = this@ActionEntranceDialog.getPriority()

        override fun show() = this@ActionEntranceDialog.show()

        override fun hide() = this@ActionEntranceDialog.hide()

        override var rule: CallOfLayerConfig
            get() = getRule()
            set(value) = setRule(value)
    }

    override fun getLayoutId(): Int = R.layout.rq

    fun getName(): String = "ActionEntranceDialog"

    fun canShow(): Boolean = true

    fun show() {
        FragmentShowHelper.showFragment(this)
    }

    /**
     * Left empty, so a hide request from the queue leaves the dialog on screen.
     */
    fun hide() {
        // do nothing
    }

    override fun dismiss() {
        super.dismiss()
        // Both the close button and the image tap end here, so each of those paths releases the
        // layer item.
        ApplicationHolder.release(layerItem)
    }

    override fun onResume() {
        super.onResume()
        if (!hasReportedShow) {
            hasReportedShow = true
            // Sends the source name for the stored type; for example, type 2 is reported as
            // feed_campaign.
            EventDispatcher.sendEventInContext(
                context,
                BuzzEvents.ActivityWindowShow(bannerId.orEmpty(), getSourceName(bannerType)),
            )
        }
    }

    fun getPaths(): List<String> = feedFragmentNames

    fun getPriority(): Int = layerType

    fun getRule(): CallOfLayerConfig {
        return layerConfig
    }

    fun setRule(rule: CallOfLayerConfig) {
        layerConfig = rule
    }

    /**
     * Any type other than 4 or 2, including null, is reported as unknown.
     */
    private fun getSourceName(bannerType: Int?): String = when (bannerType) {
        4 -> "frequent_share"
        2 -> "feed_campaign"
        else -> "unknown"
    }

    override fun initViews(view: View) {
        val closeBtn: SSImageView = view.requireViewById<SSImageView>(R.id.action_entrance_dialog_cancel)
        closeBtn.setOnClickListener {
            dismiss()
        }

        val actionButton: RoundCornerImageView = view.requireViewById<RoundCornerImageView>(R.id.action_entrance_dialog_view)
        actionButton.setOnClickListener {
            val context = context
            if (context != null) {
                // If initViews returned before reading the banner, bannerId is still null and an
                // empty URL is opened.
                val url = bannerId ?: ""
                openUrl(url, context)
                EventDispatcher.sendEventInContext(
                    context,
                    BuzzEvents.ActivityWindowClick(
                        bannerId.orEmpty(),
                        getSourceName(this.bannerType),
                    )
                )
            }
            // Dismisses even when there is no context, so the layer item is still released.
            dismiss()
        }

        // Without banner data the two buttons still work, but no link or image is loaded.
        val banner = banner ?: return
        // Any exception while reading the link or loading the image is swallowed, leaving the view
        // with the placeholder or empty.
        try {
            bannerId = banner.getLink().toString()
            // This is the same view as actionButton, so the tapped target is the banner image
            // itself.
            val iv: SSImageView = view.requireViewById<RoundCornerImageView>(R.id.action_entrance_dialog_view)
                .placeholder(R.drawable.w1)
            iv.loadUrl(banner.getImage()?.getFirstUrl())
        } catch (ignore: Exception) {
            // ignore
        }
    }

    /**
     * Must be called before the view is created, because initViews reads the banner only once.
     */
    fun setBannerData(data: Banner, bannerType: Int) {
        banner = data
        this.bannerType = bannerType
    }

    /**
     * The manager is not used; whether anything shows is decided by the controller's checks.
     */
    override fun show(manager: FragmentManager, bannerType: Int, layerType: Int) {
        val commonApi = ServiceFactory.getService(BuzzItemProvider::class.java)
        ActionEntranceController.tryShow(bannerType, commonApi, layerType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
