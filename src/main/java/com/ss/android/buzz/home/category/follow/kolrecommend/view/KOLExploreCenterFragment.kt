/*
 * Builds the recommended-users page from its arguments: the scene id, which defaults to
 * EXPLORE_PEOPLE, and an optional UserCategory. onCreateView creates a repository for that scene
 * and lets the bound KolRecommendDelegate create the list view and wire an adapter and presenter
 * to it. It then starts the first load, so the view it returns is already loading.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.category.tab.KolRecommendDelegate
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepositoryImpl
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.PresenterConfig
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/**
 * The users to follow of the page's arguments: "scene_id" (the scene that opened it) and, from a
 * tapped category chip, "user_category", whose id the recommendations are asked by. The list is
 * the bound KolRecommendDelegate's view and presenter over a repository of that scene.
 */
class KOLExploreCenterFragment : BuzzAbsFragment() {

    override fun fillEventParams(helper: EventParamHelper) {
        // Tags this page's events with the category's id when the page was opened with one.
        arguments?.getParcelable<UserCategory>("user_category")?.let {
            helper.put("user_category_id", it.categoryId.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val scene = KOLScene.fromSceneId(args.getInt("scene_id", KOLScene.EXPLORE_PEOPLE.sceneId))
        val category = args.getParcelable<UserCategory>("user_category")
        val repository = KolRecommendRepositoryImpl(scene)
        category?.let {
            // The category id is added to every request's query as user_category_id. The
            // category's show event is sent once each time the view is created.
            repository.setTrackParams(mapOf("user_category_id" to it.categoryId.toString()))
            EventDispatcher.sendEvent(BuzzEvents.FollowListByCategoryShow(it.categoryId.toString()))
        }
        val delegate = ServiceFactory.getService(KolRecommendDelegate::class.java)
        // Only a KolRecommendListView receives the category, which it uses to put the category
        // banner at the top of the list.
        val view = delegate.createHolderFactory(inflater.context)
        (view as? KolRecommendListView)?.category = category
        delegate.createAdapter(
            view, EventParamHelper(eventParamHelper, KOLExploreCenterFragment::class.java.name), repository,
            PresenterConfig(scene = scene, category = category), this
        )
        repository.refresh()
        return view as View
    }
}
