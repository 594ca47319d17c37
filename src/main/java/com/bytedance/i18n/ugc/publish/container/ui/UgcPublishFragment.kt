/*
 * Hosts the publish page: createFragment builds the fragment, stores the publish params in an
 * activity-scoped view model and picks an initial page type from the params class. When the view
 * is created, the fragment gets its view models from services, applies padding from the UI params,
 * and adds an action bar fragment plus one section fragment per section slot. Back presses and
 * bundles go to child fragments first. createFragment must run before the fragment is shown,
 * because initialPageType and traceParams are lateinit fields set only there.
 */
package com.bytedance.i18n.ugc.publish.container.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.UgcBundleListener
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.bytedance.i18n.ugc.publish.actionbar.ActionBarFragment
import com.bytedance.i18n.ugc.publish.container.helper.PublishPageType
import com.bytedance.i18n.ugc.publish.container.helper.SectionHelper
import com.bytedance.i18n.ugc.publish.container.helper.toPageUgcType
import com.bytedance.i18n.ugc.publish.container.params.PublishContainerFactory
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsProvider
import com.bytedance.i18n.ugc.publish.container.params.PublishParamsViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsState
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsType
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelFactory
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModelFactory
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishReeditParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.publish.title.state.TitleStateSource
import com.bytedance.i18n.ugc.publish.title.state.TitleViewModelFactory
import com.bytedance.i18n.ugc.publish.util.PublishPageUtils
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class UgcPublishFragment : AbsUgcFragment(), PublishPageHost, UgcBundleListener {

    /**
     * Looks for the first ActionBarFragment among the direct children. The back press is consumed
     * only if that child returns true. When no such child exists or it declines, the base class
     * handles the press.
     */
    override fun handleBackPressed(): Boolean {
        val actionBarFragment = childFragmentManager.fragments.filterIsInstance<ActionBarFragment>()
            .firstOrNull()
        if (actionBarFragment?.handleBackPressed() == true) {
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * Padding from "ui_params" is added to the padding already in the layout rather than replacing
     * it. For example, an existing top padding of 16 plus a rootPadding.top of 8 gives 24. A
     * padding group with enabled set to false is skipped.
     */
    private fun applyUiParams() {
        val uiParams = arguments?.getParcelable<UgcUIParams>("ui_params")
        if (uiParams != null) {
            if (uiParams.rootPadding.enabled) {
                val rootView = requireView().requireViewById<ConstraintLayout>(R.id.root_view)
                rootView?.setPadding(
                    rootView.paddingLeft + uiParams.rootPadding.left,
                    rootView.paddingTop + uiParams.rootPadding.top,
                    rootView.paddingRight + uiParams.rootPadding.right,
                    rootView.paddingBottom + uiParams.rootPadding.bottom
                )
            }
            if (uiParams.sectionPadding.enabled) {
                val sectionContainer = requireView().requireViewById<LinearLayout>(R.id.section_container)
                sectionContainer?.let {
                    sectionContainer.setPadding(
                        sectionContainer.paddingLeft + uiParams.sectionPadding.left,
                        sectionContainer.paddingTop + uiParams.sectionPadding.top,
                        sectionContainer.paddingRight + uiParams.sectionPadding.right,
                        sectionContainer.paddingBottom + uiParams.sectionPadding.bottom
                    )
                    // Turning clipping off lets section children draw into the extra padding
                    // instead of being cut at its edge.
                    sectionContainer.clipToPadding = false
                    sectionContainer.clipChildren = false
                }
            }
        }
        // This checks the launch type, not the media-adjusted pageType. Every non-TEXT launch gets
        // a 48dp top margin on the scroll view, and its other three margins are set to 0.
        if (initialPageType != PublishPageType.TEXT) {
            // move scroll view margin top
            val lp = requireView().requireViewById<ScrollView>(R.id.scroll_view).layoutParams
            if (lp is ConstraintLayout.LayoutParams) {
                lp.setMargins(0, DimensionUtils.dp2px(48, requireActivity()).toInt(), 0, 0)
                // Setting layoutParams again makes the view lay itself out with the new margin.
                requireView().requireViewById<ScrollView>(R.id.scroll_view).layoutParams = lp
            }
        }
    }

    /**
     * Assigned only by createFragment; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var initialPageType: PublishPageType

    // The initial page type adjusted to the kind of media currently selected
    override val pageType: PublishPageType
        get()  {
            // The getter runs again on every read and uses mediaViewModel, so it works only after
            // onViewCreated. Examples: a TEXT launch with images selected reads as PHOTO. A PHOTO
            // launch whose media is no longer images falls back to TEXT. An MV launch holding a
            // single video reads as VIDEO. VOTE, REPOST and REEDIT pass through unchanged.
            val initPageType = initialPageType
            return when (initPageType) {
                PublishPageType.TEXT -> {
                    when (mediaViewModel.itemsType) {
                        MediaItemsType.IMAGE -> PublishPageType.PHOTO
                        MediaItemsType.SINGLE_VIDEO -> PublishPageType.VIDEO
                        else -> PublishPageType.TEXT
                    }
                }
                PublishPageType.PHOTO -> {
                    when (mediaViewModel.itemsType) {
                        MediaItemsType.IMAGE -> PublishPageType.PHOTO
                        else -> PublishPageType.TEXT
                    }
                }
                PublishPageType.VIDEO -> {
                    when (mediaViewModel.itemsType) {
                        MediaItemsType.SINGLE_VIDEO -> PublishPageType.VIDEO
                        else -> PublishPageType.TEXT
                    }
                }
                PublishPageType.MV -> {
                    when (mediaViewModel.itemsType) {
                        MediaItemsType.MV -> PublishPageType.MV
                        MediaItemsType.SINGLE_VIDEO -> PublishPageType.VIDEO
                        else -> PublishPageType.TEXT
                    }
                }
                else ->
                    initPageType
            }
        }

    /**
     * The container view is looked up on each read, so this is usable only while the fragment has
     * a view.
     */
    override val container: ViewGroup
        get() = requireView().requireViewById<FrameLayout>(R.id.popup_fragment_container)

    /**
     * Assigned only by createFragment; the visibility callback reads its source.
     */
    override lateinit var traceParams: UgcTraceParams

    /**
     * Passes the bundle only to direct children that implement UgcBundleListener; other children
     * are skipped.
     */
    override fun onBundle(bundle: Bundle) {
        childFragmentManager.fragments.forEach {
            if (it is UgcBundleListener) {
                it.onBundle(bundle)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view model is fetched by handing the hosting activity to a service factory. All
        // four are assigned here, before anything reads pageType or the visibility callback can
        // fire.
        containerViewModel = requireActivity().let {
            ServiceFactory.getService(PublishContainerFactory::class.java).createState(it)
        }
        titleViewModel = requireActivity().let {
            ServiceFactory.getService(TitleViewModelFactory::class.java).getViewModel(it)
        }
        mediaViewModel = requireActivity().let {
            ServiceFactory.getService(MediaViewModelFactory::class.java).getViewModel(it)
        }
        musicViewModel = requireActivity().let {
            ServiceFactory.getService(MusicViewModelFactory::class.java).getViewModel(it)
        }

        // This needs the inflated view, which is why it runs here rather than in onCreateView.
        applyUiParams()
        val sections = SectionHelper.getSectionTypes(initialPageType)
        val sectionContainer = requireView().requireViewById<LinearLayout>(R.id.section_container)
        // The configuration is valid only when there is at least one section and no more sections
        // than slots. For example, 3 sections in 4 slots is valid, and 5 sections is not.
        val valid =
            sections.isNotEmpty() && sections.size <= sectionContainer.childCount
        if (valid) {
            // On recreation the fragment manager restores the children itself, so adding them
            // again would duplicate them. Adding happens only on first creation.
            savedInstanceState ?: run {
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.action_bar_container, ActionBarFragment())
                val fragments = SectionHelper.createFragments(sections)
                // Fragment i goes into the i-th slot, using that slot's id as its container and
                // its class name as its tag. Slots past the last section stay empty.
                fragments.forEachIndexed { index, fragment ->
                    val container = requireView().requireViewById<LinearLayout>(R.id.section_container)
                    val child = container.getChildAt(index)
                    transaction.add(child.id, fragment, fragment.javaClass.name)
                }
                // commit is asynchronous, so the children are attached after this method returns.
                transaction.commit()
            }

            // Each time the page becomes visible, and the source is not a repost, the stored
            // pass-through trace params are replaced by a copy carrying the adjusted page type. If
            // no trace params are stored, the callback returns without doing anything.
            addVisibilityEvent(object : VisibilityEvent {
                override fun onVisibilityChanged(visible: Boolean) {
                    if (visible && !traceParams.source.isRepost()) {
                        with(PassThroughExtras.get(this@UgcPublishFragment, UgcPassThroughKeys.traceParamsKey())) {
                            if (this == null) {
                                return
                            }
                            PassThroughExtras.set(
                                this@UgcPublishFragment,
                                UgcPassThroughKeys.traceParamsKey(),
                                copy(
                                    pageType = PublishPageUtils.getAdjustedPageType(this@UgcPublishFragment)
                                        .toPageUgcType()
                                )
                            )
                        }
                    }
                }
            })
        } else {
            // The activity is finished and the exception is still thrown, so view setup stops
            // here.
            activity?.finish()
            throw IllegalStateException("sections more than contains")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.a4m, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view models in the four lateinit fields from here on are assigned in onViewCreated;
     * reading one earlier throws.
     */
    lateinit var containerViewModel: PublishParamsProvider

    lateinit var titleViewModel: TitleStateSource

    lateinit var mediaViewModel: MediaItemsState

    lateinit var musicViewModel: MusicViewModel

    companion object {
        /**
         * The event params chain to the given helper under "ugc_publish_fragment" and add click_by
         * and trace_id. Only the event params and "ui_params" go into the arguments. traceParams
         * and initialPageType are plain fields, and publishParams goes to a view model scoped to
         * the activity.
         */
        fun createFragment(
            activity: FragmentActivity,
            traceParams: UgcTraceParams,
            publishParams: IUgcPublishParams,
            uiParams: UgcUIParams,
            helper: EventParamHelper
        ): UgcPublishFragment {
            val fragment = UgcPublishFragment()
            val bundle = Bundle()
            val eventParamHelper = EventParamHelper(helper, "ugc_publish_fragment").apply {
                put("click_by", traceParams.clickBy)
                put("trace_id", traceParams.traceId)
            }
            StatisticBundleHelper.putEventParamHelper(bundle, eventParamHelper)
            bundle.putParcelable("ui_params", uiParams)
            fragment.arguments = bundle
            ViewModelProvider(activity).get(PublishParamsViewModel::class.java)
                .setParams(publishParams)
            fragment.traceParams = traceParams
            // Each supported params class maps to one page type. Any other class throws, but only
            // after the params have already been stored in the view model.
            val pageType = when(publishParams) {
                is UgcPublishPoemParams -> PublishPageType.TEXT
                is UgcPublishVoteParams -> PublishPageType.VOTE
                is UgcPublishPicturesParams -> PublishPageType.PHOTO
                is UgcPublishVideoParams -> PublishPageType.VIDEO
                is UgcPublishTemplateParams -> PublishPageType.MV
                is UgcPublishRepostParams -> PublishPageType.REPOST
                is UgcPublishReeditParams -> PublishPageType.REEDIT
                else -> throw IllegalStateException()
            }
            fragment.initialPageType = pageType
            return fragment
        }
    }
}
