/*
 * Maps a detail-action parameter name to its v3 event name. A name starting with A to Z is looked
 * up in the share-to-platform view id table, other names pass through, and a missing mapping is
 * reported and gives an empty string.
 */
package com.ss.android.framework.statistic.asyncevent

import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.ErrorReporter
import java.util.regex.Pattern

/*
    map detail params to event v3 param name
 */
fun DetailActionParams.toEventV3Name(): String {
    var eventName = this.paramName
    if (Pattern.compile("[A-Z]").matcher(eventName).lookingAt()) {
        eventName = EventHelper.getParam(PageNameMap.ShareToPlatformEvent.viewIdNames, eventName)
        if (eventName.isNullOrEmpty()) {
            ErrorReporter.reportException(Exception("unmap eventv1 to v3:" + this.paramName))
        }
        return eventName ?: ""
    }
    if (eventName.isNotEmpty()) {
        return eventName
    }
    return ""
}
