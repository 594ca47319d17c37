/*
 * Hosts a tab strip of entry items over a container that holds one child fragment per item, each
 * tagged with the item's name. Selecting a tab hides the current child and shows the target,
 * creating it on first use. Each switch also rewrites the pass-through trace params and event
 * params, toggles a shadow view, reports enter or switch events, and for image or video asks for
 * album permission, moving to the WORD tab if that is denied. The view model is fetched from the
 * activity in onViewCreated, and every tab path reads it, so nothing here may run before that.
 * Back presses and incoming intents are handed on to the child fragments.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.UgcBundleListener
import com.bytedance.i18n.ugc.entrance.impl.MediasBundleConverter
import com.bytedance.i18n.ugc.entrance.impl.UgcEntranceEnterEvent
import com.bytedance.i18n.ugc.entrance.impl.toUgcEntranceItem
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.params.UgcParams
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.bundle.BundleExtras
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.event.PublishAlbumClickEvent
import com.ss.android.article.ugc.event.PublishPageEnterEvent
import com.ss.android.article.ugc.event.markElapsedTime
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.event.send
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.asyncevent.sendEvent
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class UgcPagerEntranceFragment : AbsUgcFragment() {
    /**
     * Called only when a tab's tagged child does not exist yet; later selections of that tab reuse
     * the existing instance.
     */
    private val fragmentFactory: FragmentFactory = UgcEntranceFragmentFactory()

    /**
     * Assigned in onViewCreated; initialItem and setupTabs read it, so touching either earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UgcEntranceViewModel

    /**
     * The pass-through UGC_PATH_TYPE int wins; when it is absent or maps to null, the trace
     * params' ugcPathType is mapped instead, and the result may still be null.
     */
    private val initialItem: UgcEntranceViewModel.EntryItem?
        get() = PassThroughExtras.getIntExtra(this, UgcParams.UGC_PATH_TYPE)?.let { type ->
            type.toUgcEntranceItem()
        } ?: viewModel.traceParams.ugcPathType.toUgcEntranceItem()

    /**
     * Makes the first reportEntrySwitch call report "enter" and every later one report "switch".
     */
    private var isFirstEnter = true
    /**
     * Limits the publish-page enter event to the first resume of this fragment instance.
     */
    private var isFirstResume = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an activity or the tab layout, the method returns before the view model is
        // fetched and no tabs are built.
        val activity = activity ?: return
        val tabs = this.view?.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)
            ?: return
        // Scoped to the activity, so entries and traceParams are shared with the activity and its
        // other fragments.
        viewModel = ViewModelProvider(activity).get(UgcEntranceViewModel::class.java)
        // Gives -1 when initialItem is null or not among the entries; with entries [WORD, IMAGE,
        // VIDEO] and initialItem VIDEO it gives 2.
        val initialIndex = viewModel.entries.indexOfFirst { it == initialItem }
        setupTabs(tabs, viewModel, initialIndex)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.s3, container, false)

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            // The end time is marked before the event is built from eventParamHelper, so the event
            // carries it.
            eventParamHelper.markElapsedTime("ugc_publish_page_enter_end_time")
            eventParamHelper.putValue("publish_page_type", "entrance_page")
            PublishPageEnterEvent(eventParamHelper).send()
        }
    }

    private fun setupTabs(tabs: UgcPagerTabLayout, viewModel: UgcEntranceViewModel, initialIndex: Int) {
        // One tab per entry, in entry order; each tab's tag holds its EntryItem, which the change
        // listener reads back.
        val tabItems = viewModel.entries.map {
            if (it == UgcEntranceViewModel.EntryItem.MV) {
                // Without the setting the MV tab is always marked; with it, only while the last record is set and does not start with "S"
                val showNew = if (BuzzSettings.ugcVeEntryBeforeEnter.value) {
                    IUgcDepends.inst.ugcModel.lastNewMvRecord.value.isNotBlank() &&
                        !IUgcDepends.inst.ugcModel.lastNewMvRecord.value.startsWith("S")
                } else {
                    true
                }
                UgcPagerTabLayout.Tab(it.titleResId, it, showNew)
            } else {
                UgcPagerTabLayout.Tab(it.titleResId, it)
            }
        }
        tabs.setupTabs(tabItems.toTypedArray())
        // The listener is registered before the initial selectTab call below.
        tabs.addOnTabChangeListener(object : UgcPagerTabLayout.OnTabChangeListener {
            override fun onTabSelected(
                fromIndex: Int?,
                fromTab: UgcPagerTabLayout.Tab?,
                toIndex: Int,
                toTab: UgcPagerTabLayout.Tab
            ) {
                val activity = activity ?: return
                // A null fromTab yields a null fromItem, and then no child fragment is hidden.
                val fromItem = fromTab?.tag as? UgcEntranceViewModel.EntryItem
                // Every tab built above carries an EntryItem tag; any other tag aborts with the
                // indices and tabs in the message.
                val toItem = toTab.tag as? UgcEntranceViewModel.EntryItem
                    ?: throw RuntimeException("fromIndex:$fromIndex;fromTab:$fromTab;toIndex:$toIndex;toTab:$toTab")

                val current = fromItem?.let { childFragmentManager.findFragmentByTag(it.name) }
                // Both fromTab and ugcType become the target's UgcType; copy keeps every other
                // trace field.
                val newTraceParam = viewModel.traceParams.copy(fromTab = getUgcType(toItem), ugcType = getUgcType(toItem))

                // Later reads of TRACE_PARAM from this fragment's extras then see the newly
                // selected tab.
                PassThroughExtras.putExtra(this@UgcPagerEntranceFragment, UgcParams.TRACE_PARAM, newTraceParam)
                eventParamHelper.putValue("ugc_publish_type", getPublishType2(toItem))
                eventParamHelper.putValue("publish_type", getPublishType2(toItem))

                // Children are added under toItem.name, so this path keeps at most one child per
                // entry item.
                val target = childFragmentManager.findFragmentByTag(toItem.name)
                // Hiding the old child and showing or adding the new one happen in a single
                // transaction.
                childFragmentManager.beginTransaction().apply {
                    current?.let { hide(it) }
                    if (target != null) {
                        show(target)
                    } else {
                        // The child's event helper derives from this fragment's helper with the
                        // tab index, e.g. "tab_1" for index 1.
                        add(
                            R.id.fragment_container,
                            fragmentFactory.createFragment(
                                activity,
                                toItem,
                                newTraceParam,
                                EventParamHelper(eventParamHelper, "tab_$toIndex")
                            ),
                            toItem.name
                        )
                    }
                }.commit()

                // Posted to the view's queue rather than set at once. The shadow is shown only for
                // shadowItems, and INVISIBLE still keeps its layout space.
                view?.findViewById<View>(R.id.fragment_shadow)?.post(Runnable {
                    view?.findViewById<View>(R.id.fragment_shadow)?.visibility = if (shadowItems.contains(toItem)) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                })

                // The switch is reported before any permission request is made.
                reportEntrySwitch(newTraceParam.enterFrom, newTraceParam.tabName, toItem)
                // Only IMAGE and VIDEO need album access.
                if (toItem in setOf(UgcEntranceViewModel.EntryItem.IMAGE, UgcEntranceViewModel.EntryItem.VIDEO)) {
                    requestAlbumPermission(viewModel, tabs)
                }
            }
        })
        tabs.selectTab(initialIndex, false)
    }

    private fun reportEntrySwitch(enterFrom: String?, tabName: String?, entry: UgcEntranceViewModel.EntryItem) {
        val eventType = if (isFirstEnter) {
            isFirstEnter = false
            "enter"
        } else {
            "switch"
        }
        // The event carries the publish type derived from the entry's current UgcType.
        UgcEntranceEnterEvent(tabName, getPublishType2(entry), eventType, enterFrom).send()

        // WORD and VOTE send only the enter or switch event.
        when(entry) {
            UgcEntranceViewModel.EntryItem.IMAGE, UgcEntranceViewModel.EntryItem.VIDEO ->
                PublishAlbumClickEvent(getPublishType2(entry), getUgcType(entry).toEntranceTab(), enterFrom, "ugc_entrance", tabName).send()
            UgcEntranceViewModel.EntryItem.MV ->
                EnterTemplateSelectionEvent().sendEvent()
            else -> {
            }
        }
    }

    private fun requestAlbumPermission(viewModel: UgcEntranceViewModel, tabs: UgcPagerTabLayout) {
        // Permission group 5 is the one requested for album access
        val hasAlbumPermission = AppPermissions.isGranted(5)
        val activity = activity
        // The permission is requested only when attached and not yet granted; the show event is
        // sent right after the request call.
        if (activity != null && !hasAlbumPermission) {
            AppPermissions.requestPermissions(activity, object : PermissionCallback {
                override fun onGranted() {
                    EventHelper.StoragePermissionResultEvent().apply {
                        position = "album"
                        result = "allow"
                    }.sendEvent()
                }

                override fun onDenied(dialogDenied: List<String>) {
                    EventHelper.StoragePermissionResultEvent().apply {
                        position = "album"
                        result = "deny"
                    }.sendEvent()
                    // On denial the user is moved to the WORD tab, if WORD is among the entries.
                    val index = viewModel.entries.indexOf(UgcEntranceViewModel.EntryItem.WORD)
                    if (index != -1) tabs.selectTab(index, true)
                }
            }, *intArrayOf(5))

            EventHelper.StoragePermissionShowEvent().apply {
                position = "album"
            }.sendEvent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun dispatchIntent(intent: Intent?) {
        // Does nothing when the intent is null or carries no pass-through bundle.
        val bundle = intent?.let { PassThroughExtras.getBundle(it) } ?: return
        (BundleExtras.getBundleValue(bundle, UgcParams.PERMISSION) as UgcMediasBean?)?.let { entity ->
            val extras = MediasBundleConverter.toBundle(entity)
            // The converted bundle goes to every child implementing UgcBundleListener, whether it
            // is hidden or shown.
            childFragmentManager.fragments.forEach {
                if (it is UgcBundleListener) {
                    it.onBundle(extras)
                }
            }
        }
    }

    /**
     * Lets the visible child fragment handle back first, then falls back to the default handling.
     */
    override fun onBackPressed(): Boolean {
        // Picks the first AbsUgcFragment child that is not hidden, which is the selected tab's
        // child, since the tab switch hides the others.
        val target = childFragmentManager.fragments.find {
            if (it !is AbsUgcFragment) {
                return@find false
            }
            if (it.isHidden) {
                return@find false
            }
            return@find true
        }
        val handled = (target as? AbsUgcFragment)?.onBackPressed() ?: false
        return if (!handled) super.onBackPressed() else handled
    }

    private fun getPublishType2(type: UgcEntranceViewModel.EntryItem): String =
            getUgcType(type).publishType

    /**
     * IMAGE and VIDEO depend on whether the video maker is compiling at call time, so the same
     * item can map differently across calls; for example, VIDEO while compiling gives
     * VE_VIDEO_SHOOT, and otherwise VIDEO_GALLERY.
     */
    private fun getUgcType(type: UgcEntranceViewModel.EntryItem): UgcType {
        val videoMakerService = ServiceFactory.getService<VideoMakerService>(VideoMakerService::class.java)
        val isCompiling = videoMakerService.isCompiling()

        return when (type) {
            UgcEntranceViewModel.EntryItem.WORD -> UgcType.WORD_WITH_PIC
            UgcEntranceViewModel.EntryItem.IMAGE ->
                if (isCompiling) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY
            UgcEntranceViewModel.EntryItem.VIDEO ->
                if (isCompiling) UgcType.VE_VIDEO_SHOOT else UgcType.VIDEO_GALLERY
            UgcEntranceViewModel.EntryItem.VOTE -> UgcType.VOTE
            UgcEntranceViewModel.EntryItem.MV -> UgcType.VE_TEMPLATE_VIDEO
        }
    }

    /**
     * Sent by reportEntrySwitch when the MV tab is entered or switched to.
     */
    class EnterTemplateSelectionEvent : JsonAsyncEvent() {
        override fun getEventName(): String = "publish_template_selection_enter"
    }

    companion object {
        /**
         * Entry items whose tab shows the shadow view; every other item hides it.
         */
        val shadowItems = setOf<UgcEntranceViewModel.EntryItem>(
            UgcEntranceViewModel.EntryItem.VOTE, UgcEntranceViewModel.EntryItem.WORD)
    }
}
