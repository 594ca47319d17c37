/*
 * Wires the shared video media view to app services: settings decide whether the video framework
 * is on, a user-action service gives start positions, mute flags and playback state, and log
 * services take events. Mute changes arrive through the single whenMuteChange callback, which
 * forwards them to mediaView. Registration passes that callback with the view's inner context as
 * the lifecycle owner, and unregistration passes the same instance. Whether the mute check is
 * blocked starts from the activity current at construction time, and a setter can change it later.
 */
package com.ss.android.buzz.immersive.base

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.service.MediaViewLogService
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import id.co.quavinia.R
import org.json.JSONObject

abstract class BuzzArticleCustomVideoMediaView<T : ImmersiveItem> constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzBaseVideoMediaView<T>(context, attrs, defStyleAttr) {


    override fun isVideoFrameworkEnabled(): Boolean {
        return ServiceFactory.getService(PlayerSettings::class.java).isPreloaded()
    }

    /**
     * Prefers the app's current activity and falls back to the view's fragment activity only when
     * that is null.
     */
    override fun getTempContext(): Context {
        return AppData.inst().currentActivity
            ?: getFragmentActivity()
    }

    override fun getVideoLoggerNewEnable(): Boolean {
        return BuzzSPModel.videoLoggerNewEnable.value
    }

    /**
     * Evaluated once when the view is built, so a later switch of activity does not change it
     * unless setShouldBlockCheckMute is called.
     */
    private var shouldBlockCheckMute = AppData.inst().currentActivity is BuzzImmersiveActivity

    override fun getShouldBlockCheckMute(): Boolean {
        return shouldBlockCheckMute
    }

    override fun setShouldBlockCheckMute(shouldBlockCheckMute: Boolean) {
        this.shouldBlockCheckMute = shouldBlockCheckMute
    }


    /**
     * Does nothing when the item has no id; when the service has no count for that id the start
     * time becomes 0.
     */
    override fun setMediaViewStartTime(data: T) {
        data.getItemIdOrNull()?.let {
            mediaView.setStartTime(
                ServiceFactory.getService(ExtendedUserActionService::class.java)
                    .getCount(it)
                    ?: 0
            )
        }
    }

    /**
     * The cast yields null when the inner context is not a LifecycleOwner, and null is then passed
     * on as is.
     */
    override fun registerMuteEvent(targetMuteEvent: String) {
        ServiceFactory.getService(ExtendedUserActionService::class.java)
            .requestConfirm(this.getInnerContext() as? LifecycleOwner, targetMuteEvent, whenMuteChange)
    }

    override fun unregisterMuteEvent(targetMuteEvent: String) {
        ServiceFactory.getService(ExtendedUserActionService::class.java).queryFlag(targetMuteEvent, whenMuteChange)
    }


    override fun isMuteEventEnabled(targetMuteEvent: String): Boolean {
        return ServiceFactory.getService(ExtendedUserActionService::class.java).hasFlag(targetMuteEvent)
    }

    /**
     * Kept as one stored lambda so that registering and unregistering hand over the same object
     * rather than two equal but distinct ones.
     */
    val whenMuteChange: (Boolean) -> Unit = { mute -> mediaView.setMute(mute) }

    /**
     * Returns early when there is no data or no item id, so nothing is stored for items without an
     * id.
     */
    override fun reportPlaybackState(isVideoReady: Boolean) {
        val data = getData() ?: return
        val itemId = data.getItemIdOrNull() ?: return
        val playBackTime = mediaView.getCurrentPlaybackTime()
        // A ready video stores position and duration as 0; otherwise the current values are
        // stored, e.g. 12000 and 60000 when paused 12 s into a 60 s clip.
        if (isVideoReady) {
            ServiceFactory.getService(ExtendedUserActionService::class.java).updateState(itemId, 0, 0)
        } else {
            ServiceFactory.getService(ExtendedUserActionService::class.java)
                .updateState(itemId, playBackTime, mediaView.getDuration())
        }
    }

    override fun getBuzzMediaContentContainerId(): Int {
        return R.id.buzz_media_content_container
    }

    override fun getTargetMuteEvent(): String {
        return "video_channel"
    }

    override fun sendLogEvent(tag: String?, value: JSONObject?) {
        ServiceFactory.getService(LogService::class.java).logTagJson(tag, value)
    }

    override fun sendLogEventWithContext(context: Context?, tag: String, value: JSONObject?) {
        // Runs before logJson so that whatever it attaches to value is already present when the
        // event is sent.
        ServiceFactory.getService(MediaViewLogService::class.java).attachMediaViewTag(value, this.getMediaViewTag())
        ServiceFactory.getService(LogService::class.java).logJson(context, tag, value)
    }

}
