/*
 * Drives a media cover view from a bound item and passes section actions on to observers.
 * Construction disables the view and gives it the config locale, and reset enables it again.
 * bindModel and bindModelWithPayload hand the item to the view first and then record it as
 * currentModel. routeToSection later uses that model to open the detail page. onHostResume
 * forwards to onPageReady, while onPageReady and onPageStop do nothing here, so subclasses supply
 * that behaviour.
 */
package com.ss.android.buzz.section.mediacover

import com.google.gson.JsonObject
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.analyse.AnalyseTrackable
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.mediacover.MediaCoverContract.MediaCoverPresenter
import com.ss.android.buzz.section.mediacover.MediaCoverContract.MediaCoverView
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.openDetailFromMediaCover
import com.ss.android.framework.statistic.EventParamHelper

abstract class BaseMediaCoverPresenter<Data : MediaCoverItem, Presenter: MediaCoverPresenter<in Data>, View : MediaCoverView<in Data, Presenter>, Config: MediaCoverConfig>(
  val mView: View,
  val mConfig: Config,
  val mEventParamHelper: EventParamHelper,
  private val feedAnalyse: FeedAnalyser? = null,
  private val analyseParamHelper: AnalyseEventInfo? = null
) : MediaCoverPresenter<Data>, AnalyseTrackable {

  /**
   * Observers receive every action given to notifyObservers, in insertion order. addObserver skips
   * one that is already present, so an observer added only that way is notified once per action.
   */
  @JvmField val mObserverList = ArrayList<ActionObserver<BuzzSectionAction>>()
  final override fun getMObserverList() = mObserverList
  /**
   * Stays null until the first bind, and can be read but not set from outside.
   */
  var currentModel: Data? = null
    private set

  init {
    mView.setVEnabled(false)
    mView.setLocale(mConfig.mLocale)
  }

  override fun onHostResume() {
    onPageReady()
  }

  override fun releaseView() {
    mView.isPreloadNeeded()
  }

  override fun onPageStop() {}

  override fun reset() {
    mView.setVEnabled(true)
  }

  override fun clearObservers() {
    mObserverList.clear()
  }

  override fun getJsonExtra() : JsonObject {
    return JsonObject()
  }

  override fun getTrackName() =  this::class.java.simpleName

  override fun bindModel(model: Data) {
    mView.bindModel(model)
    currentModel = model
  }

  override fun bindModelWithPayload(model: Data, payload: Any?) {
    mView.bindModelWithPayload(model, payload)
    currentModel = model
  }

  override fun removeObserver(observer: ActionObserver<in BuzzSectionAction>) {
    mObserverList.remove(observer as ActionObserver<BuzzSectionAction>)
  }

  final override fun addObserver(observer: ActionObserver<in BuzzSectionAction>) {
    // The cast lets an observer of a supertype of BuzzSectionAction go into this list, and
    // contains compares by equals.
    if (!mObserverList.contains(observer as ActionObserver<BuzzSectionAction>)) mObserverList.add(observer)
  }

  fun notifyObservers(action: BuzzSectionAction) {
    mObserverList.forEach {
      it.onAction(action)
    }
  }

  override fun routeToSection(section: String?) {
    currentModel.openDetailFromMediaCover(mView.getCtx(), mEventParamHelper, mConfig.extras) {
      withParam("section", section)
    }

    notifyObservers(BuzzCommentAction())
  }

  override fun onPageReady() {}

  companion object
}
