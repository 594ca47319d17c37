/*
 * Turns the main feed fragment into a challenge detail page by acting as a feed component. In
 * onCreate it reads the challenge parameters through the fragment's activity, fills the fragment's
 * statistic helper with event parameters chosen by the challenge type, and passes the challenge id
 * to the feed host as its category parameter. In bindView it turns off pull-to-refresh and
 * registers the binder for detail items on the fragment's adapter. In onStart it initialises the
 * video download utilities.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import android.ss.com.uilanguage.UiLanguageManager
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.getFeedExtraConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeParamsProvider
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.UgcDetailPresenter
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.viewholder.BuzzUgcDetailBinder
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.UgcDetailItemModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import id.co.quavinia.R

class BuzzUgcChallengeLegacyFeedComponent(
  val fragment: MainFeedFragment,
  feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {
  /**
   * Stays null until onCreate, and stays null there if the fragment has no activity; everything
   * that reads it handles null.
   */
  private var challengeParams: UgcChallengeDetailParams? = null
  /**
   * Read once when the component is built and then handed to the presenter, so a later UI language
   * change does not reach it.
   */
  private val locale = UiLanguageManager.getCurrentLocale()

  override fun bindView(view: View) {
    super.bindView(view)
    // Pull-to-refresh is turned off for this page.
    view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout).isEnabled = false
    registerUgcDetailBinder()
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    ServiceFactory.getService(VideoFacadeService::class.java).downloadUtils.init()
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    fragment.activity?.let { context ->
      challengeParams = ServiceFactory.getService(UgcChallengeParamsProvider::class.java)
          .provideParams(context)
    }
    fragment.statisticHelper.apply {
      addParam("View", "click_category")
      // category_name is added again in each branch below, with a fixed value for each challenge
      // type.
      addParam("category_name", fragment.channelName)
      addParam("View Channel", fragment.channelName)
      addParam("enter_profile_position", "ugc_challenge_detail_page")
      addParam("enter_from", "click_category")
      addParam("comment_click_by", "click_list_page")
      addParam("action_position", "channel")
      // A null type, or any type other than the two named ones, takes the else branch, so a
      // missing challenge is logged as share_type "prop".
      when (challengeParams?.type) {
        "challenge_topic" -> {
          addParam("share_type", "topic")
          addParam("category_name", "531")
          // When the params or their id are null, an empty string is sent instead.
          addParam(
            "topic_id", challengeParams?.id?.toString() ?: ""
          )
        }
        "song" -> {
          addParam("share_type", "music")
          addParam("category_name", "524")
          addParam(
            "music_id", challengeParams?.id?.toString() ?: ""
          )
        }
        else -> {
          addParam("share_type", "prop")
          addParam("category_name", "525")
          addParam(
            "effect_id", challengeParams?.id?.toString() ?: ""
          )
        }
      }
    }
    // The category parameter is set only when params were found, using the id's string form.
    challengeParams?.apply {
      fragment.feedHost.categoryParameters.setCategoryParameter(id.toString())
    }
  }

  /**
   * The helper is tagged with the binder's class name, and the presenter gets the fragment's
   * channel, view lifecycle owner and feed extra configs; the params of those configs may be null.
   */
  private fun registerUgcDetailBinder() {
    val binderHelper = EventParamHelper(
      fragment.statisticHelper,
      BuzzUgcDetailBinder::class.java.name
    )
    fragment.adapter.register(
      UgcDetailItemModel::class.java, BuzzUgcDetailBinder(
        binderHelper, UgcDetailPresenter(
          locale, fragment.channelName, fragment.viewLifecycleOwner,
          fragment, fragment,
          fragment.feedContext.getFeedExtraConfigs()?.params
        )
      )
    )
  }
}
