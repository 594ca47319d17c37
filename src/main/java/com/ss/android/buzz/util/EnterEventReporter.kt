/*
 * Sends stream enter and stay analytics events for a feed page, reading common params and the
 * "Enter By" value from an EventParamHelper, then overwriting "Enter By" with "Resume" so later
 * events from the same helper report a resume. bindVisibilityReporter wires both reports to a
 * fragment's visibility handler.
 */
package com.ss.android.buzz.util

import android.content.Context
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.event.BuzzEvent
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.feed.framework.VisibilityEventHandler
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.NamedThreadTask
import com.ss.android.uilib.base.page.BaseVisibilityFragment

object EnterEventReporter {

    fun reportEnterAsync(
        context: Context?,
        eventParamHelper: EventParamHelper
    ) {
        // The enter event is built and sent inside a Runnable submitted to NamedThreadTask;
        // with_tips is reset to the no-red-dot value after sending.
        NamedThreadTask.submit(Runnable {
            val enterEvent = BuzzEvent.StreamEnterEvent()
            BuzzEventLogger.appendCommonParams(enterEvent, eventParamHelper)
            enterEvent.setEnterBy(eventParamHelper.getParam("Enter By"))
            EventDispatcher.sendEventInContext(context, enterEvent.toJsonAsync(eventParamHelper))
            eventParamHelper.putParam("Enter By", "Resume", true)
            eventParamHelper.putIntParam("with_tips", EventDefine.TabBadge.WITH_OUT_RED_DOT)
        })
    }

    fun bindVisibilityReporter(fragment: BaseVisibilityFragment, categoryName: String) {
        // The first lambda sends the enter report, the second the stay report with the stay time
        // it is given; both read the fragment's context and helper when they run, not when bound.
        fragment.addVisibilityEvent(VisibilityEventHandler(
            { reportEnterAsync(fragment.context, fragment.eventParamHelper) },
            { stayTime ->
                reportResumeEvent(fragment.context, fragment.eventParamHelper, categoryName, stayTime)
            }
        ))
    }

    fun reportResumeEvent(context: Context?, eventParamHelper: EventParamHelper, categoryName: String, stayTime: Long) {
        val stayEvent = BuzzEvent.StreamStayEvent()
        BuzzEventLogger.appendCommonParams(stayEvent, eventParamHelper)
        stayEvent.setEnterBy(eventParamHelper.getParam("Enter By"))
        // The stay time is divided by 1000, so 2500 is sent as 2.5.
        stayEvent.setStayTime(stayTime.toDouble() / 1000)
        EventDispatcher.sendEventInContext(context, stayEvent.toJsonAsync(eventParamHelper))
        eventParamHelper.putParam("Enter By", "Resume", true)
        if (categoryName in listOf("72", "0", "518", "536")) {
            // Pass the stay time of these categories on to the home config
            ServiceFactory.getService(HomeConfig::class.java).setLastCategoryStayTime(stayTime)
        }
    }
}
