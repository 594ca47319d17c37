/*
 * Shows the subscribe list. The fragment listens to subscribe and unsubscribe events from onCreate
 * until onDestroy and forwards each uid to a SubscribeListPresenter. That presenter exists only
 * between onViewCreated and onDestroyView, so events arriving while there is no view are dropped.
 */
package com.ss.android.buzz.subscribelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.block.OnSubscribeListener
import com.ss.android.buzz.block.OnUnsubscribeListener
import com.ss.android.buzz.block.SubscribeEventBus
import com.ss.android.buzz.block.UnsubscribeEventBus
import com.ss.android.buzz.subscribelist.presenter.SubscribeListPresenter
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import kotlinx.android.synthetic.main.ly.recycler_view

class BuzzSubscribeListFragment : BuzzAbsFragment(), OnSubscribeListener, OnUnsubscribeListener {

  private var presenter: SubscribeListPresenter? = null
  override fun onDestroyView() {
      // Clearing the presenter here drops its hold on the recycler view. Event callbacks become
      // no-ops until the next onViewCreated.
      presenter = null
      super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Unregistering matches the registration in onCreate, so the bus stops calling this fragment
    // once it is destroyed.
    SubscribeEventBus.unregister(this as OnSubscribeListener)
    UnsubscribeEventBus.unregister(this as OnUnsubscribeListener)
  }

  override fun onSubscribeChanged(subscribedUid: Long) {
    presenter?.onSubscribeChanged(subscribedUid)
  }

  override fun onUnsubscribeChanged(unsubscribedUid: Long) {
    presenter?.onUnsubscribeChanged(unsubscribedUid)
  }

  /**
   * This fragment adds no parameters of its own.
   */
  override fun fillEventParams(helper: EventParamHelper) {
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    SubscribeEventBus.register(this as OnSubscribeListener)
    UnsubscribeEventBus.register(this as OnUnsubscribeListener)
  }

  override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
    return layoutInflater.inflate(R.layout.ly, viewGroup, false)
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    val recyclerView: RecyclerView = recycler_view
    // The arguments are the activity's extras, and the presenter shares this fragment's statistic
    // helper.
    presenter = SubscribeListPresenter(arguments, recyclerView, statisticHelper)
    presenter?.start()
  }
}
