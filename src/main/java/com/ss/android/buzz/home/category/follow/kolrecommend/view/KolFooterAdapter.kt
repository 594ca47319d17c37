/*
 * Footer binder that hides its placeholder on bind and reveals it on showLoading, notifying
 * section observers at the same time. It keeps the view created most recently in footerView.
 * showLoading makes that view visible and dispatches a MarginSection action to every observer in
 * insertion order, but only while a footer holder is attached to the window.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.feed.component.action.ObservableAction
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.section.placeholder.MarginSection
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class KolFooterAdapter : ItemViewBinder<FollowItem, PlaceholderViewHolder>(),
    ObservableAction<BuzzSectionAction> {

    private var footerView: View? = null
    /**
     * Set by the attach and detach callbacks; showLoading does nothing while this is false, so
     * calling it before the footer is on screen has no effect.
     */
    private var attached = false
    private val observers = ArrayList<ActionObserver<BuzzSectionAction>>()

    fun showLoading() {
        if (attached) {
            footerView?.let { it.visibility = View.VISIBLE }
            dispatchAction(MarginSection())
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlaceholderViewHolder {
        val view = inflater.inflate(R.layout.me, parent, false)
        footerView = view
        return PlaceholderViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: PlaceholderViewHolder) {
        super.onViewAttachedToWindow(holder)
        attached = true
    }

    override fun onViewDetachedFromWindow(holder: PlaceholderViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attached = false
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, item: FollowItem) {
        // Each bind resets the footer to INVISIBLE, which keeps its layout space, until
        // showLoading is called while attached.
        footerView?.visibility = View.INVISIBLE
    }

    override fun getMObserverList(): ArrayList<ActionObserver<BuzzSectionAction>> = observers

    override fun addObserver(observer: ActionObserver<in BuzzSectionAction>) {
        when {
            // A duplicate observer is ignored, so each observer is notified at most once per
            // action.
            mObserverList.contains(observer as ActionObserver<BuzzSectionAction>) -> {
            }
            else -> {
                mObserverList.add(observer)
            }
        }
    }

    override fun removeObserver(observer: ActionObserver<in BuzzSectionAction>) {
        mObserverList.remove(observer as ActionObserver<BuzzSectionAction>)
    }

    fun dispatchAction(action: BuzzSectionAction) {
        mObserverList.forEach {
            it.onAction(action)
        }
    }
}
