/*
 * Declares what a player facade offers: queries for position, duration, resolution, volume and
 * video size; setters for the data source (video model, direct URL, local URL, file descriptor),
 * the surface and the network and decryption options; playback commands; and observer registration
 * keyed by an integer event type. Several members have empty default bodies, among them stop,
 * seekTo, setLooping, playAsync and observeEvent, and isPrepared defaults to false, so an
 * implementer overrides only what it supports. Callers receive events through a
 * PlayerEventListener set with setOnEventListener or through observers registered per type.
 */
package com.ss.ttvideoframework.api

import android.view.Surface
import android.view.SurfaceHolder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.d.a_2
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoframework.data.PlayerDataEvent
import com.ss.ttvideoframework.data.Resolution
import java.io.FileDescriptor
import org.json.JSONArray
import org.json.JSONException

/**
 * PlayerControl
 * 1. encapsulates playing and controlling operation for player engine
 * 2. delegate the original player event, and transmit them to specific elements
 */
interface PlayerControl {

    //获取视频播放的当前位置，单位毫秒
    fun getCurrentPlaybackTime(): Int
    fun getPlaybackState(): Int
    fun getDuration(): Int

    fun getCurrentResolution(): Resolution
    fun getSupportedResolutionTypes(): Array<Resolution>

    fun isPlaying(): Boolean

    fun getBufferingType(): Int

    fun getMaxVolume(): Float
    fun getWatchedDuration(): Int

    fun getVideoModel(): VideoModel?
    fun setVideoModel(model: VideoModel?)
    //非 vid 播放方式，直接用一个完整的url
    fun getDirectURL(): String?
    fun setDirectURL(url: String?)

    fun getMute(): Boolean
    fun setMute(mute: Boolean)
    fun getLooping(): Boolean

    fun getVideoWidth():Int
    fun getVideoHeight():Int
    fun getVolume(): Float

    fun release()
    fun finish()
    fun play()
    //被动暂停播放，即非人为操作原因停止
    fun pause()
    //主动停止播放，即人为操作原因停止
    fun pauseSafely()
    fun setVisibilityMode(show: Boolean, index: Int){}
    fun restart()
    /**
     * callback defaults to null, so active() can be called with no argument.
     */
    fun active(callback:((Any)->Unit)? = null)
    fun stop(){}
    fun playAsync(){}
    /**
     * Defaults to false, so an implementer that doesn't override this always reports that it isn't
     * prepared.
     */
    fun isPrepared() = false
    fun seekTo(msec: Int){}
    fun setSurface(surface: Surface?)
    fun setSurfaceHolder(surfaceHolder: SurfaceHolder?)
    fun setDataSource(dataSource: String?)
    fun setLooping(isLooping: Boolean){}
    // how the current play began (0 played, 1 after a seek, 2 not yet), for the player's events
    fun setPlayState(state: Int)
    /**
     * Takes the left and right channel volumes separately, whereas getVolume returns a single
     * value.
     */
    fun setVolume(leftVolume:Float, rightVolume:Float)
    fun setPlaybackParams(param: PlaybackParams?)
    fun setNetworkClient(networkClient: TTVNetClient?)
    fun setBufferSize(ms: Int)
    fun setEncodedKey(key: String?)
    fun setDecryptionKey(key: String?)
    fun setAuthorization(authorization: String?)

    fun setVideoId(videoID:String) {}
    fun setPreload(isPreload: Boolean)
    fun setSeekPosition(pos:Int) {}
    fun setHeaderPair(k: String?, v: String?)
    fun setStatPair(k: String?, v: String?)
    /**
     * Accepts null; the listener set here receives both kinds of PlayerEventListener callback.
     */
    fun setOnEventListener(playerEventListener: PlayerEventListener?)
    fun setGroupId(groupId: String?)
    fun setLocalURL(localUrl: String?)

    fun setOption(category:Int, pData:String?)
    fun setStartTime(seekTime:Int)
    fun setTag(tag: String)
    fun setPreloadItem(item:a_2?)
    /**
     * Both flags default to false, so a bare reset() passes false for each.
     */
    fun reset(refreshEngine: Boolean = false, changeTextureViewSize: Boolean = false)
    /**
     * offset and length select the region of fd to read, not the whole descriptor.
     */
    fun setDataSourceFd(fd: FileDescriptor, offset:Long, length:Long)
    fun setPlayWhenReady(playWhenReady:Boolean) {}
    fun setResolution(resolution:Resolution)
    fun isBuffering() : Boolean

    /**
     * VideoLayer.registerObserver forwards its lambda here, and owner defaults to null when it is
     * left out.
     */
    fun registerObserver(type: Int, owner: LifecycleOwner? = null,  callBackMethod: (p:Any?)->Unit)

    //用于sdk内部event事件通知
    fun observeEvent(type: Int, observer:Observer<Any?>):Unit{}
    //用于sdk内部event事件通知
    fun registerObserver(type: Int, owner:LifecycleOwner? = null, observer:Observer<Any?>):Unit{}


    //非播放链路sdk的error通知都使用这里
    fun onError2(error: Error){}

    /**
     * PlayerEventListener provides callback reporting video source exception and waiting time
     */
    interface PlayerEventListener {
        /**
         * Both callbacks take nullable arguments, so implementations must handle null.
         */
        fun onJsonEvent(jsonArray: JSONArray?)
        fun onDataEvent(playerDataEvent: PlayerDataEvent?)
    }

    //写日志
    fun reportEvent(code: String, message: String) {}
    @Throws(JSONException::class)
    fun reportEventWithTime(key: String, extra: String, jsonParams: String, e: Long)
}
