/*
 * Pairs a media cover view with its presenter. The presenter takes items, cover width, lifecycle
 * and section-routing calls, and it emits BuzzSectionAction values to observers. The view takes
 * enablement, locale, width and item binding, with or without a payload.
 */
package com.ss.android.buzz.section.mediacover

import com.ss.android.buzz.PresenterView
import com.ss.android.buzz.Resettable
import com.ss.android.buzz.feed.component.action.ObservableAction
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.VisibilityListener
import java.util.Locale

interface MediaCoverContract {
  interface MediaCoverView<Data: MediaCoverItem, Presenter: MediaCoverPresenter<in Data>> : PresenterView<Presenter>, VisibilityListener {
    fun setVEnabled(enabled: Boolean)
    fun setLocale(locale: Locale)
    fun setCoverWidth(width: Int)
    fun bindModel(model: Data)
    fun bindModelWithPayload(model: Data, payload: Any?)
    fun isPreloadNeeded()
  }

  interface MediaCoverPresenter<Data: MediaCoverItem> : Resettable, ObservableAction<BuzzSectionAction> {
    fun updateCoverWidth(width: Int)
    fun bindModel(model: Data)
    fun bindModelWithPayload(model: Data, payload: Any?)
    fun routeToSection(section: String?)
    /**
     * The default does nothing and never runs playJob, so any implementation that plays must
     * invoke it itself.
     */
    fun play(source: String?, playJob: () -> Unit) {}
    fun onPageReady()
    fun releaseView()
    fun onHostResume()
    fun onPageStop()
    fun clearObservers()
  }
}
