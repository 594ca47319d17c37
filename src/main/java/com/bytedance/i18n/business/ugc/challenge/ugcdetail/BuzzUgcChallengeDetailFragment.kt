/*
 * Hosts the UGC challenge detail page: on first creation it adds a child feed fragment, and it
 * fills the header, title bar and floating button from an activity-scoped
 * ChallengeDetailViewModel. A private LifecycleRegistry drives the music player instead of the
 * fragment's own lifecycle, and the lifecycle callbacks move it between CREATED, RESUMED and
 * DESTROYED unless the user paused playback. The viewModel is a lateinit set in onCreate, so
 * onCreate must finish before onViewCreated, onPause or onResume touch it. A click on the button
 * launches the UGC router and then sends an entrance-click event describing the publish type.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.helper.ChallengeDetailBarHelper
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailData
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailUtils
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.model.ChallengeDetailViewModel
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.view.ChallengeDetailHeaderModel
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.component.music.MusicPlayViewModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.resolveAggregationPage
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.android.synthetic.main.ml.*
import kotlinx.android.synthetic.main.ml.view.*
import kotlinx.coroutines.launch

/**
 * Feed fragment of UGC challenge detail page.
 */
internal class BuzzUgcChallengeDetailFragment : BuzzAbsFragment(), ChallengeDetailView {
    private lateinit var viewModel: ChallengeDetailViewModel
    private lateinit var musicPlayViewModel: MusicPlayViewModel
    /**
     * Kept apart from the fragment lifecycle so that the lifecycle callbacks decide which states
     * the player sees.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    val detailActionManager: DetailActionHelper = ServiceFactory.get(DetailActionHelper::class.java)
    private var needsReload: Boolean = false
    override fun showContent() {
        fab.showFab()
    }

    override fun showError() {
        fab.hideFab()
    }

    override fun onStop() {
        super.onStop()
        if (needsReload) {
            resetState()
        }
    }

    private fun resetState() {
    }

    private fun onFabClicked() {
        // Runs on the UI dispatcher and stops early if the fragment is detached or no challenge
        // has loaded yet. The fab-click setting is written before the challenge check, so it is
        // recorded even when nothing opens.
        launch(ThreadPools.uiDispatcher()) {
            val fragmentActivity = activity ?: return@launch
            BuzzSettings.clickUgcChallengeFab.value = true
            val challenge = viewModel.challenge.value ?: return@launch
            val aggregationID = challenge.resolveAggregationPage()
            val traceParams = UgcTraceParams(enterFrom = aggregationID)
            // Falls back to the aggregation page whenever the trace params report no enterFrom.
            val enterFrom = traceParams.enterFrom ?: aggregationID
            ServiceFactory.get(UgcRouter::class.java).openDefault(
                fragmentActivity,
                traceParams,
                mEventParamHelper,
                UgcRouterParams().apply { setChallenge(challenge) }
            )
                .also {
                    // Sent after the router call. The template flag is true only if the
                    // "ugc_vemaker" module is installed and the video maker reports compiling. The
                    // && skips the service lookup when the module is absent.
                    sendChallengeEvent(
                        DynamicInstaller.isInstalled("ugc_vemaker") && ServiceFactory.get(
                            VideoMakerService::class.java
                        ).isCompiling(), enterFrom, challenge
                    )
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the player bound to this registry see the end of its lifecycle; then the bar helper
        // is released for the host activity.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        activity?.let(ChallengeDetailBarHelper::release)
    }

    override fun onPause() {
        super.onPause()
        // If the user paused the music, the registry is left unchanged rather than dropped to
        // CREATED.
        if (viewModel.isMusicPausedByUser.not()) {
            lifecycleRegistry.markState(Lifecycle.State.CREATED)
        }
    }

    override fun onResume() {
        super.onResume()
        // Moves to RESUMED only when the user has not paused playback and the player is not
        // already playing.
        if (viewModel.isMusicPausedByUser.not()) {
            if (musicPlayViewModel.isPlaying().not()) {
                lifecycleRegistry.markState(Lifecycle.State.RESUMED)
            }
        }
    }

    /**
     * Fits the header background and the title views below the status bar, then asks for dark
     * status-bar icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.fitTitleBar(
            this,
            view?.layout_bg_header
        )
        ImmersionBar.fitTitleBar(
            this,
            view?.detail_title_background,
            view?.topic_detail_title_parent
        )
        ImmersionBar.with(this)?.darkFont(true)?.commit()
    }

    private fun setupObservers() {
        needsReload = false
        viewModel.detailData.observe(viewLifecycleOwner, HeaderObserver(this))
        // The loader is picked by params type. A null or unknown type, or a null id, loads
        // nothing. For example, type "effect" with id "42" calls loadEffectChallenge("42").
        when (viewModel.detailParams?.type) {
            "song" -> viewModel.detailParams?.id?.let { viewModel.loadSongChallenge(it) }
            "challenge_topic" -> viewModel.detailParams?.id?.let { viewModel.loadTopicChallenge(it) }
            "effect" -> viewModel.detailParams?.id?.let { viewModel.loadEffectChallenge(it) }
        }
        // Only the AudioStatus half of the pair reaches the header's play indicator; the
        // MusicSource is ignored.
        musicPlayViewModel.playStatus().observe(viewLifecycleOwner, object : Observer<Pair<MusicSource, AudioStatus>> {
            override fun onChanged(t: Pair<MusicSource, AudioStatus>) {
                ugc_header_view.setAudioStatus(t.second)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Matching is case-sensitive and a null type matches none of the branches. So "Song", null and
     * "song" all yield "524".
     */
    private fun getEventCode(uiParams: UgcChallengeDetailParams?): String =
        when {
            uiParams?.type.equals("song", false) -> "524"
            uiParams?.type.equals("effect", false) -> "525"
            uiParams?.type.equals("challenge_topic", false) -> "531"
            else -> "524"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // MusicPlayViewModel
        musicPlayViewModel = ServiceFactory.get(MusicPlayerFactory::class.java)
            .createController(
                ServiceFactory.get(MusicPlayerFactory::class.java).createPlayer(null).apply {
                    // The player sees an anonymous owner that exposes lifecycleRegistry, not the
                    // fragment itself, so onPause can leave it running when the user chose the
                    // playback state.
                    bindLifecycle(
                        object : LifecycleOwner {
                            override fun getLifecycle(): LifecycleRegistry =
                                this@BuzzUgcChallengeDetailFragment.lifecycleRegistry
                        }
                    )
                }
            )

        lifecycleRegistry.markState(Lifecycle.State.CREATED)

        // Scoped to the activity, so other parts of the same activity share this view model. If
        // the host is not an AbsActivity, onCreate returns here: the feed is never added and
        // viewModel stays uninitialized.
        with(activity as? AbsActivity ?: return) {
            this@BuzzUgcChallengeDetailFragment.viewModel = ViewModelProviders.of(this).get(ChallengeDetailViewModel::class.java)
        }

        // On restore, the child fragment manager brings back the "chal_fe" fragment itself, so it
        // is added only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            with(activity as AbsActivity) {
                // Defaults "view_tab" to "challenge_topic" in this fragment's helper only when the
                // activity's statistic helper has no value for it.
                if (TextUtils.isEmpty(statisticHelper.getParam("view_tab"))) this@BuzzUgcChallengeDetailFragment.eventParamHelper.putParam(
                    "view_tab", "challenge_topic"
                )
            }
            val fragment =
                ServiceFactory.get(FeedFragmentFactory::class.java).createFeedFragment(
                    eventParamHelper, FeedArgs.create(
                        Bundle(),
                        getEventCode(viewModel.detailParams)
                    ), "", FeedType.UGC_CHALLENGE_DETAIL_FEED
                )
            // The !! throws if the factory returns no fragment.
            childFragmentManager.beginTransaction().add(R.id.fragment_container, fragment!!, "chal_fe")
                .commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ugc_app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                // The shadow shows only when the app bar is fully collapsed and is hidden in every
                // other state.
                if (state == State.COLLAPSED) {
                    title_bar.setShadowVisibility(true)
                } else {
                    title_bar.setShadowVisibility(false)
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // Offset callbacks can still arrive after the view is torn down, so they are
                // dropped then.
                if (!isViewValid()) return
                // The scroll range is the app bar height minus the title bar height minus 68dp.
                // For example, 600px − 150px − 136px (68dp at density 2) = 314px; title_bar
                // compares the offset, which runs from 0 downward, against this value.
                val scrollY =
                    ugc_app_bar_layout.height - title_bar.height - DimenUtils.dpToPx(title_bar.context, 68f)
                        .toInt()
                title_bar.onScrollChanged(verticalOffset, scrollY)
            }
        })
        setupObservers()
        // Each challenge emission rebinds the floating button to that challenge.
        viewModel.challenge.observe(
            viewLifecycleOwner,
            HeaderObserver.FabObserver(
                this
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ml, container, false)

    override fun fillEventParams(helper: EventParamHelper) {
    }

    /**
     * Binds the header view and title bar from each detail emission. Null emissions are ignored.
     */
    private class HeaderObserver(private val fragment: BuzzUgcChallengeDetailFragment) :
        Observer<ChallengeDetailData> {
        override fun onChanged(data: ChallengeDetailData?) {
            data ?: return
            with(fragment) {
                // The header callback toggles playback. If music is playing, it pauses and flags a
                // user pause so onPause and onResume stop moving the registry. Otherwise it clears
                // the flag, binds the given music and starts it. A null music does nothing.
                ugc_header_view.bind(data) {
                    it?.let {
                        if (fragment.musicPlayViewModel.isPlaying()) {
                            fragment.viewModel.isMusicPausedByUser = true
                            fragment.musicPlayViewModel.setPlaying(false)
                        } else {
                            fragment.viewModel.isMusicPausedByUser = false
                            fragment.musicPlayViewModel.bindMusic(it)
                            fragment.musicPlayViewModel.startPlay(true)
                        }
                    }
                }
                // Uses the first cover URL, or an empty string when there is no cover or list.
                val coverUrl = data.cover?.urlList?.firstOrNull()?.url ?: ""
                // The type falls back to "song" when params or their type are missing, which
                // matches getEventCode's default.
                title_bar.bind(
                    ChallengeDetailHeaderModel(
                        data.title,
                        data.description,
                        data.count.toString(),
                        coverUrl,
                        data.subtitle ?: "",
                        ChallengeDetailUtils.parseId(data.id),
                        fragment.viewModel.detailParams?.type ?: "song"
                    ), detailActionManager, eventParamHelper
                )
            }
        }

        /**
         * Nested inside HeaderObserver but holds its own fragment reference; the button's click is
         * routed to onFabClicked.
         */
        class FabObserver(
            private val fragment: BuzzUgcChallengeDetailFragment
        ) : Observer<BuzzChallenge> {
            override fun onChanged(t: BuzzChallenge) {
                with(fragment) {
                    fab.bindData(t) {
                        this@FabObserver.fragment.onFabClicked()
                    }
                }
            }
        }
    }

    private fun sendChallengeEvent(usingVideoTemplate: Boolean, enterFrom: String, challenge: BuzzChallenge) {
        context?.let {
            val aggregationID = challenge.resolveAggregationPage()
            // Using a template with a "video" challenge gives VE_VIDEO_SHOOT, a template with any
            // other type gives VE_PICTURE_SHOOT, and no template gives VIDEO_GALLERY. Nothing is
            // sent when the fragment has no context.
            val publishType = (if (usingVideoTemplate) {
                if (challenge.type == "video") {
                    UgcType.VE_VIDEO_SHOOT
                } else {
                    UgcType.VE_PICTURE_SHOOT
                }
            } else {
                UgcType.VIDEO_GALLERY
            }).publishType
            BuzzEvents.UgcEntranceClick(
                clickBy = enterFrom,
                publishType = publishType,
                traceId = aggregationID,
                helper = eventParamHelper
            )
                .send(it)
        }
    }

    companion object
}
