/*
 * Runs a breaking-news landing screen: a collapsing app bar with a header, title and description
 * above a child feed fragment, with a status view for loading, no-network and error states.
 * onViewCreated fills the texts, hides the header behind a status, attaches the app bar offset
 * listener, then creates or reuses the feed fragment in content_layout. Handlers registered on
 * that feed's action dispatcher tie the two together. FeedStateObserver stores the feed repository
 * and shows the header or an error with retry from the engine state, and tryRefresh goes through
 * that repository. The offset listener fades the header and shows the compact title only when
 * fully collapsed.
 */
package com.ss.android.buzz.card.babe.breakingnews.landingpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.feed.enableNoMoreFooterFunction
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.NoMoreAction
import com.bytedance.i18n.business.service.feed.lifecycle.OnShowEvent
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.articledetail.view.ArticleDetailErrorStatusView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.card.babe.breakingnews.view.BreakingNewsHeaderView
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.base.FeedRepository
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class BreakingNewsLandingFragment : BuzzAbsFragment() {
    companion object {
        /**
         * Title and description are read back in initViews under these same keys; a null value is
         * passed on to the views as is.
         */
        fun newInstance(title: String?, description: String?) =
            BreakingNewsLandingFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                }
            }
    }

    /**
     * Assigned only by FeedStateObserver, so tryRefresh checks isInitialized before using it.
     */
    lateinit var feedViewModel: FeedRepository

    override fun fillEventParams(helper: EventParamHelper) {
    }

    /**
     * initFeedFragment comes last because the handlers it registers call setHeaderVisible, which
     * needs the views that initViews has already filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initAppBarListener()
        initFeedFragment()
    }

    private fun initAppBarListener() {
        requireView().requireViewById<AppBarLayout>(R.id.base_appbar_layout)
            .addOnOffsetChangedListener(AppBarOffsetListener())
    }

    private fun initViews() {
        requireView().requireViewById<SSImageView>(R.id.iv_breaking_news_landing_back).setOnClickListener {
            activity?.finish()
        }
        val title = arguments?.getString("title")
        val description = arguments?.getString("description")
        requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_title).text = title

        requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_description).text = description

        requireView().requireViewById<BreakingNewsHeaderView>(R.id.breaking_news_landing_head_layout)
            .setup(title, description)

        initStatusView()
    }

    /**
     * Header and texts stay hidden until the feed reports an engine state; only the no-network
     * branch wires a retry, which goes through tryRefresh.
     */
    private fun initStatusView() {
        requireView().requireViewById<BreakingNewsHeaderView>(R.id.breaking_news_landing_head_layout)
            .visibility = View.GONE
        requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_title).visibility = View.GONE
        requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_description).visibility = View.GONE
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view)
                .setStatus(ArticleDetailErrorStatusView.ErrorStatus.LOADING)
        } else {
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view)
                .setStatus(ArticleDetailErrorStatusView.ErrorStatus.NO_NETWORK)
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view).setRetryAction {
                tryRefresh()
            }
        }
    }

    /**
     * Uses feedViewModel, which FeedStateObserver assigns only on a FeedDataAction; before then
     * only the status is set. With no network it re-arms the retry action, so every tap
     * checks again.
     */
    private fun tryRefresh() {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (::feedViewModel.isInitialized) {
                feedViewModel.updateItemState(0, true)
            }
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view)
                .setStatus(ArticleDetailErrorStatusView.ErrorStatus.LOADING)
        } else {
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view)
                .setStatus(ArticleDetailErrorStatusView.ErrorStatus.NO_NETWORK)
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view).setRetryAction {
                tryRefresh()
            }
        }
    }

    inner class AppBarOffsetListener : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // startHeight is the header height minus the title bar height, the scroll range over
            // which the header fades.
            val layoutHeight =
                requireView().requireViewById<BreakingNewsHeaderView>(R.id.breaking_news_landing_head_layout)
                ?.measuredHeight ?: 0
            val titleHeight = requireView().requireViewById<RelativeLayout>(R.id.title_layout)?.measuredHeight
                ?: 0
            // Example: header 300 and title bar 100 give startHeight 200; verticalOffset -50 gives
            // alpha 150/200 = 0.75, and -200 gives alpha 0.
            val startHeight = layoutHeight - titleHeight
            // The numerator is converted to Float, so this is float division and a startHeight of
            // 0 gives NaN or infinity instead of throwing.
            requireView().requireViewById<BreakingNewsHeaderView>(R.id.breaking_news_landing_head_layout).alpha =
                (startHeight + verticalOffset).toFloat() / startHeight
            // The compact title and description show only once the bar has collapsed past
            // startHeight and the status view is GONE. This runs on every offset change, so it can
            // override what setHeaderVisible set.
            if (-verticalOffset >= startHeight && requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view).visibility == View.GONE) {
                requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_title).visibility = View.VISIBLE
                requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_description).visibility = View.VISIBLE
            } else {
                requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_title).visibility = View.GONE
                requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_description).visibility = View.GONE
            }
        }
    }

    private fun initFeedFragment() {
        // The list type and category here describe the feed that the feed factory is asked to
        // build.
        val fragmentBundle = Bundle().apply {
            FeedArgs.setListType(this, 14)
            FeedArgs.setCategory(this, "544")
        }
        eventParamHelper.put("is_hot_news", 1)

        eventParamHelper.putString("article_class", "long_article")
        // An existing child in content_layout is reused, so the replace transaction runs only when
        // there is none there yet.
        val fragment = childFragmentManager.findFragmentById(R.id.content_layout)
            ?: ServiceFactory.getService(FeedFragmentFactory::class.java)
            .createFeedFragment(eventParamHelper, fragmentBundle, "BreakingNewsLandingPageFeed", FeedType.BREAKING_NEWS)
        if (childFragmentManager.findFragmentById(R.id.content_layout) == null) {
            // commit() only schedules the transaction, so the handlers below are registered before
            // the child fragment is attached.
            childFragmentManager.beginTransaction().replace(R.id.content_layout, fragment).commit()
        }

        (fragment as? MainFeedFragment)?.let {
            // The lambda always returns true, so the feed's no-more footer function is on for this
            // page.
            it.feedContext.enableNoMoreFooterFunction = {
                true
            }
            // Both it and fragment refer to the same fragment here; the observer uses it for the
            // lifecycle owner and fragment for its repository.
            it.actionDispatcher.register(
                FeedDataAction::class.java,
                FeedStateObserver(it, this, fragment)
            )

            // On every OnShowEvent, the list drops its first item decoration if it has any, one
            // per event.
            it.actionDispatcher.register(
                OnShowEvent::class.java,
                object : ActionConsumer<FeedAction> {
                    override fun consume(action: FeedAction) {
                        val en = (action as OnShowEvent)
                        fragment.feedRecView?.apply {
                            if (itemDecorationCount > 0) {
                                removeItemDecorationAt(0)
                            }
                        }
                    }
                }
            )
            // Changes the text of the footer that the feed shows once there is nothing more to
            // load.
            it.actionDispatcher.register(
                NoMoreAction::class.java,
                NoMoreTextListener(it)
            )
        }
    }

    /**
     * true shows the header and both texts and hides the status view. false hides them, shows
     * ERROR and wires retry to tryRefresh. The offset listener can still change the texts'
     * visibility on the next scroll.
     */
    private fun setHeaderVisible(visible: Boolean) {
        if (visible) {
            requireView().requireViewById<BreakingNewsHeaderView>(R.id.breaking_news_landing_head_layout).visibility =
                View.VISIBLE
            requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_title).visibility =
                View.VISIBLE
            requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_description).visibility =
                View.VISIBLE
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view)
                .setStatus(ArticleDetailErrorStatusView.ErrorStatus.HIDE)
        } else {
            requireView().requireViewById<BreakingNewsHeaderView>(R.id.breaking_news_landing_head_layout).visibility =
                View.GONE
            requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_title).visibility =
                View.GONE
            requireView().requireViewById<SSTextView>(R.id.tv_breaking_news_landing_description).visibility =
                View.GONE
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view)
                .setStatus(ArticleDetailErrorStatusView.ErrorStatus.ERROR)
            requireView().requireViewById<ArticleDetailErrorStatusView>(R.id.status_view).setRetryAction {
                tryRefresh()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.rh, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Looks up ss_no_more in the footer holder; if that view is absent nothing changes, and if the
     * feed fragment has no activity the text is set to null.
     */
    class NoMoreTextListener(private val feedFragment: MainFeedFragment) : ActionConsumer<FeedAction> {
        override fun consume(action: FeedAction) {
            val noMoreTextView =
                (action as NoMoreAction).getFooterHolder().itemView.findViewById<SSTextView>(R.id.ss_no_more)
            noMoreTextView?.let {
                it.text = feedFragment.activity?.getString(R.string.vn)
            }
        }
    }

    /**
     * Each FeedDataAction re-reads the feed repository into landingFragment and adds one more
     * observer on its engine state, bound to the feed fragment's view lifecycle.
     */
    class FeedStateObserver(
        private val feedFragment: MainFeedFragment,
        private val landingFragment: BreakingNewsLandingFragment,
        private val fragment: Fragment
    ) : ActionConsumer<FeedAction> {
        override fun consume(action: FeedAction) {
            val en = (action as FeedDataAction)
            landingFragment.feedViewModel = (fragment as MainFeedFragment).feedViewModel
            landingFragment.feedViewModel.engineStateLiveData.observe(feedFragment.viewLifecycleOwner,
                Observer {
                    // A successful extend status shows the header; any other status shows the
                    // error view with retry.
                    if (it.extendStatus.isSuccess()) {
                        landingFragment.setHeaderVisible(true)
                    } else {
                        landingFragment.setHeaderVisible(false)
                    }
                }
            )
        }
    }
}
