/*
 * Drives a link preview card. It registers itself with the view when constructed, passes show and
 * bind calls on to it, and turns a clicked preview URL into a link-click statistics event. It also
 * keeps a list of section action observers, and onHide empties that list.
 */
package com.ss.android.buzz.section.prelink

import androidx.fragment.app.Fragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 链接预览Module实现
 */
class PreLinkPresenter(val mView: PreLinkContract.PreLinkPresenter, var mEventParamHelper: EventParamHelper,
        var fragment: Fragment?) : PreLinkContract.PreLinkView {
    var lastData: PreLinkData? = null
    private val observerList = arrayListOf<ActionObserver<BuzzSectionAction>>()

    init {
        // Registers with the view during construction, so the view's presenter is set before any
        // bindView call reaches refreshView.
        mView.setPresenter(this)
    }

    override fun getStatistics(): EventParamHelper {
        return mEventParamHelper
    }

    override fun onShow() {
        mView.load()
    }

    override fun onHide() {
        // Hiding drops every registered observer, and none remain until they are added again.
        getMObserverList().clear()
    }

    override fun getMObserverList(): ArrayList<ActionObserver<BuzzSectionAction>> {
        return observerList
    }

    override fun bindView(data: PreLinkData) {
        this.mView.refreshView(data)
        // lastData keeps the most recent data passed to bindView.
        lastData = data
    }

    override fun removeObserver(observer: ActionObserver<in BuzzSectionAction>) {
        getMObserverList().remove(observer as ActionObserver<BuzzSectionAction>)
    }

    override fun addObserver(observer: ActionObserver<in BuzzSectionAction>) {
        // Duplicates are skipped, so each observer appears at most once in the list.
        if (!getMObserverList().contains(observer as ActionObserver<BuzzSectionAction>)) {
            getMObserverList().add(observer)
        }
    }

    override fun setUrl(previewUrl: String) {
        // The params are added to the presenter's own helper instance, the same one getStatistics
        // hands to the view.
        val eventParamHelper = mEventParamHelper
        eventParamHelper.addParam("link_click_by", "preview")
        eventParamHelper.addParam("url", previewUrl)
        EventDispatcher.sendEvent(BuzzEvents.LinkClick(eventParamHelper))
    }

    override fun reset() {
    }
}
