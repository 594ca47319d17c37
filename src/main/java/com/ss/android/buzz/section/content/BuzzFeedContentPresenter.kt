package com.ss.android.buzz.section.content

import android.view.View
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Binds a content model to its view with the config's lines. A tap on the content (or on its
 * "see more") reaches onDetach, which tells the observers that the content was opened.
 */
open class BuzzFeedContentPresenter(
    private val view: BuzzContentContract.ContentView,
    private val eventParamHelper: EventParamHelper,
    private val config: BuzzContentConfig
) : BuzzContentContract.ContentPresenter {
    private val observers = ArrayList<ActionObserver<BuzzSectionAction>>()

    fun bind(model: BuzzContentModel) {
        bindModel(model)
    }

    override fun bindModel(model: BuzzContentModel) {
        view.bindPosition(BuzzContentContract.ContentView.ItemPosition(0), this)
        view.bindContent(model, config.maxLines)
    }

    /** Drops the observers, as a card does when it lets the presenter go. */
    override fun onAttach() {
        reset()
    }

    override fun onDetach() {
        val action = BuzzCommentAction()
        ArrayList(observers).forEach { it.onAction(action) }
    }

    override fun updateState(first: Boolean, second: Boolean) {
        view.setVVisibility(if (first) View.VISIBLE else View.GONE)
        view.setVEnabled(second)
    }

    override fun getStatisticsParams(): EventParamHelper = eventParamHelper

    override fun reset() {
        observers.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun addObserver(actionObserver: ActionObserver<in BuzzSectionAction>) {
        val observer = actionObserver as ActionObserver<BuzzSectionAction>
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(actionObserver: ActionObserver<in BuzzSectionAction>) {
        observers.remove(actionObserver as ActionObserver<BuzzSectionAction>)
    }

    override fun getMObserverList(): ArrayList<ActionObserver<BuzzSectionAction>> = observers
}
