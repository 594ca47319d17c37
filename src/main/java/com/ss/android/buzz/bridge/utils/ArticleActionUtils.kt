package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSentListener
import com.ss.android.detailaction.DetailAction
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import org.json.JSONObject

/**
 * The article actions a page asks for through the bridge.
 */
object ArticleActionUtils {
    // The item action codes of a favourite and an unfavourite (as the action bar sends them).
    private const val ACTION_FAVORITE = 4
    private const val ACTION_UNFAVORITE = 5

    /**
     * The item id a page knows a download by: its key without the file's extension ("123.mp4"
     * gives "123").
     */
    fun convertItemId(originId: String): String {
        val end = originId.indexOf('.')
        return if (end >= 0) originId.substring(0, end) else originId
    }

    /**
     * Sends the article's favourite state as it now is (userRepin 1: favourited, else unfavourited):
     * the action, with the helper's params, is kept for the batch action upload, then the listener
     * is told whether it could be (an article without ids can't). With reportClick the favourite or
     * unfavourite event goes out too.
     */
    fun performAction(
        activity: Activity,
        article: ArticleModel,
        helper: EventParamHelper,
        reportClick: Boolean,
        listener: ActionSentListener?
    ) {
        val favorite = article.userRepin == 1
        if (reportClick) {
            val event = if (favorite) BuzzEvents.RtFavourite(helper) else BuzzEvents.RtUnfavourite(helper)
            EventDispatcher.sendEventInContext(activity, event)
        }
        val actionCode = if (favorite) ACTION_FAVORITE else ACTION_UNFAVORITE
        val action = DetailAction(
            article.itemId,
            article.groupId,
            article.aggrType,
            actionCode,
            System.currentTimeMillis(),
            0,
            JSONObject(helper.toMap(true)).toString()
        )
        val sent = action.isValid()
        if (sent) {
            AppSettingsManager.getInstance().onDetailAction(action)
        }
        listener?.onActionSent(sent, ActionItem(actionCode), actionCode)
    }
}
