/*
 * Routes tracking uris from the page into ad events, then passes every uri on to a fresh
 * AdJsBridgeHandler. For track_event, handleTrackUri forwards one event to
 * AdJsDataProvider.trackEvent; for track_events, it forwards each element of the events array.
 * trackEvent acts only when the context is an ad browser with an ad. dispatch ignores the Boolean
 * from handleTrackUri and always runs the bridge handler as well, which acts only on the appInfo
 * and adInfo hosts.
 */
package com.ss.android.application.article.ad.track

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import com.ss.android.application.article.ad.jsbridge.AdJsBridgeHandler
import com.ss.android.application.article.ad.jsbridge.AdJsDataProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * Intercept track_event uri.
 * Match scheme://track_event?event_name=xxx&properties=xxx
 * Match scheme://track_events?events=xxxx
 */
object TrackEventHandler {
    private fun handleTrackUri(context: Context, uri: Uri): Boolean {
        return if ("track_event" == uri.host) {
            val eventName = uri.getQueryParameter("event_name")
            val properties = uri.getQueryParameter("properties")
            AdJsDataProvider.trackEvent(context, eventName, properties)
            true
        } else if ("track_events" == uri.host) {
            val eventsStr = uri.getQueryParameter("events")
            // A malformed array or a non-object element ends the loop at that point, and the
            // events before it have already been tracked.
            try {
                val jsonArray = JSONArray(eventsStr)
                val size = jsonArray.length()
                for (i in 0 until size) {
                    val eventJson = jsonArray.get(i) as JSONObject
                    val eventName = eventJson.optString("name")
                    val properties = eventJson.optString("properties")
                    AdJsDataProvider.trackEvent(context, eventName, properties)
                }
            } catch (e: Exception) { // Do nothing.
            }
            // track_events answers false even when events were tracked, unlike track_event.
            false
        } else {
            false
        }
    }

    fun dispatch(webView: WebView, context: Context, uri: Uri) {
        handleTrackUri(context, uri)
        AdJsBridgeHandler(context).handleUri(webView, uri)
    }
}
