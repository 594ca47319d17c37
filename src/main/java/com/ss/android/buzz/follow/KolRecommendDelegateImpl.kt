/*
 * Supplies the parts of a recommended-users list to callers of KolRecommendDelegate: a repository
 * for the follow-feed scene, a view inflated from kol_recommend_list that also serves as the
 * presenter's view, and a presenter wired to both. createAdapter builds the presenter and creates
 * it at once. It sends the view's refresh gesture to the repository and ties start, stop and
 * destroy to the fragment's lifecycle. The shown callers then call refresh on the repository
 * themselves to load. The nested dialog builds the same chain through the service lookup, with its
 * own repository for the low-follow dialog scene.
 */
package com.ss.android.buzz.follow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.i18n.business.category.tab.KolRecommendDelegate
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepositoryImpl
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KOLRecommendPresenter
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.PresenterConfig
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

/**
 * The follow module's recommended users (the implementation FollowNoopModule stands in for): the
 * list view of layout kol_recommend_list, a repository of the follow recommendations API, the
 * first commit's KOLRecommendPresenter over them following its fragment's lifecycle, and the
 * low-follow dialog that shows the same list.
 */
@ServiceBinding(KolRecommendDelegate::class)
class KolRecommendDelegateImpl : KolRecommendDelegate {

    /**
     * Each call builds a new repository, so a caller must keep the one it passes to createAdapter
     * and refresh that same one.
     */
    override fun getConfig(): KolRecommendRepository = KolRecommendRepositoryImpl(KOLScene.FOLLOW_FEED)

    override fun getLayoutRes(): Int = R.layout.kol_recommend_list

    /**
     * Inflated with attachToRoot false, so the view comes back unattached and the caller adds it
     * to a parent.
     */
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    /**
     * The FrameLayout only gives inflation its layout params; the unchecked cast needs the root
     * view of kol_recommend_list to implement KolRecommendContract.View2, or it throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createHolderFactory(context: Context): KolRecommendContract.View2<FollowItem> =
        createView(FrameLayout(context)) as KolRecommendContract.View2<FollowItem>

    override fun createAdapter(
        holderFactory: KolRecommendContract.View2<FollowItem>,
        eventParamHelper: EventParamHelper,
        config: KolRecommendRepository,
        presenterConfig: PresenterConfig,
        fragment: Fragment
    ): KolRecommendContract.Presenter<FollowItem> {
        val presenter = KOLRecommendPresenter(holderFactory, eventParamHelper, config, presenterConfig)
        // onCreate runs here, before any lifecycle event; the observer below forwards only start,
        // stop and destroy.
        presenter.onCreate()
        // A refresh gesture on the view reloads through the same repository the presenter was
        // given.
        holderFactory.setOnRefreshListener { config.refresh() }
        // An observer added to a fragment that has already started still receives the catch-up
        // events up to its current state, so ON_START reaches the presenter.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> presenter.onStart()
                Lifecycle.Event.ON_STOP -> presenter.onStop()
                Lifecycle.Event.ON_DESTROY -> presenter.onDestroy()
                else -> Unit
            }
        })
        return presenter
    }

    override fun getDialog(): DialogFragment = KolRecommendDialogFragment()

    /**
     * The recommended users shown in a dialog, for the low follow count scene.
     */
    class KolRecommendDialogFragment : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val delegate = ServiceFactory.getService(KolRecommendDelegate::class.java)
            val view = delegate.createHolderFactory(inflater.context)
            // The dialog gets a repository of its own for the dialog scene, not the follow-feed
            // one from getConfig.
            val repository = KolRecommendRepositoryImpl(KOLScene.LOW_FOLLOW_RECOMMEND_DIALOG)
            delegate.createAdapter(
                view, EventParamHelper(null, javaClass.name), repository,
                PresenterConfig(scene = KOLScene.LOW_FOLLOW_RECOMMEND_DIALOG), this
            )
            // Refresh comes after createAdapter, so the presenter already exists when loading
            // begins.
            repository.refresh()
            // The holder factory is the inflated view itself, so the dialog's content is that same
            // object.
            return view as View
        }
    }
}
