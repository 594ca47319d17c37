/*
 * Keeps per-key mute flags, a per-item volume cache, a current feed id and the selected card, and
 * passes system volume changes on to listeners tied to a lifecycle. Each key maps to a MuteState,
 * which pushes its flag to registered callbacks whenever the flag changes. showDialog links a
 * child key to a parent key, so that parent changes are mapped onto the child. A volume broadcast
 * receiver is registered during construction and hands each new volume to the callbacks added
 * through observeCount.
 */
package com.ss.android.buzz.video.runningGod

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.card.CardContract
import com.ss.android.buzz.immersive.VolumeChangeReceiver
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.service.useraction.MuteRelationIntercept
import androidx.collection.LruCache as LruCache2

@ServiceBinding(ExtendedUserActionService::class)
class VideoMuteManager: ExtendedUserActionService {

    private var currentPlayer: CardContract.BuzzCard<*, *, *>? = null

    /**
     * Holds up to 50 item ids and evicts the least recently used entries, so getCount returns null
     * for items that were never stored or have been evicted.
     */
    private val volumeCache = LruCache2<Long, Int>(50)
    private var playPosition: Long = 0
    private var hasPosition = false

    /**
     * Every listed key maps to true, and getDefaultMute falls back to true for unlisted keys, so
     * states created by requestConfirm start muted.
     */
    private val defaultMuteStates = mapOf(
        "video_channel" to true,
        "detail_fragment" to true,
        "default_video_mute_tag" to true
    )

    private val muteStates = mutableMapOf<String, MuteState>()

    private fun getDefaultMute(event: String) = defaultMuteStates.getOrElse(event) {
        true
    }

    // Must be initialized before the receiver is registered in init
    private val volumeCallback = object : VolumeChangeReceiver.VolumeChangeObserver {
        override fun onVolumeChanged(volume: Int) {
            for (listener in volumeChangeListeners) {
                listener.invoke(volume)
            }
        }
    }

    init {
        registerVolumeReceiver()
    }

    override fun requestConfirm(
        lifecycleOwner: LifecycleOwner?,
        event: String,
        whenMuteChange: (Boolean) -> Unit
    ) {
        // Creating the state on first use lets listeners attach before any setFlag call;
        // addListener also invokes the callback once, right away, with the current flag.
        fun register(){
            val muteState = muteStates.getOrPut(event) {
                MuteState(getDefaultMute(event))
            }
            muteState.addListener(whenMuteChange)
        }
        // With a lifecycle, registration waits for ON_CREATE, which is delivered at once if the
        // owner is already created, and the callback is dropped on ON_DESTROY; without a lifecycle
        // the callback is never removed automatically.
        val lifecycle = lifecycleOwner?.lifecycle
        if (lifecycle != null) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    register()
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    muteStates[event]?.removeListener(whenMuteChange)
                }
            })
        }else {
            register()
        }
    }

    override fun queryFlag(event: String, whenMuteChange: (Boolean) -> Unit) {
        // Only detaches the callback; the MuteState and its flag stay in the map.
        muteStates[event]?.removeListener(whenMuteChange)
    }

    override fun hasFlag(currentMuteKey: String): Boolean {
        // Keys that have no state count as muted.
        return muteStates[currentMuteKey]?.isMuted ?: true
    }

    override fun setFlag(event: String, flag: Boolean) {
        // A new state is created with the requested flag, so setMuted does nothing and no listener
        // fires; an existing state notifies its listeners only if the flag actually changes.
        muteStates.getOrPut(event){
            MuteState(flag)
        }.setMuted(flag)
    }

    override fun showDialog(
        currentEvent: String,
        parentEvent: String,
        muteRelationIntercept: MuteRelationIntercept
    ) {
        // A child key can be linked only once; a second link for the same key throws, whatever the
        // parent is.
        if (matches(currentEvent, parentEvent)) {
            throw IllegalArgumentException("you have already register a relation for $currentEvent")
        }
        // Both keys must already have states, otherwise nothing is linked.
        val currentMuteState = muteStates[currentEvent] ?: return
        val parentMuteState = muteStates[parentEvent] ?: return
        // Parent changes go through mapMute and are applied to the child unless intercepted;
        // because addListener fires immediately, the child is synced to the parent's current flag
        // at link time.
        val muteRelation: (Boolean) -> Unit = {
            if (!muteRelationIntercept.isIntercepted()) {
                muteStates[currentEvent]?.setMuted(muteRelationIntercept.mapMute(it))
            }
        }
        parentMuteState.addListener(
            muteRelation
        )
        // Storing the relation is what marks the child as linked for matches.
        currentMuteState.listener = muteRelation
    }

    override fun matches(currentEvent: String, parentEvent: String): Boolean {
        return muteStates[currentEvent]?.listener != null
    }

    override fun getFeedId(): Long {
        return playPosition
    }

    override fun setFeedId(playPosition: Long) {
        this.playPosition = playPosition
        hasPosition = true
    }

    override fun getCount(itemId: Long): Int? {
        return volumeCache[itemId]
    }

    override fun addListener(player: CardContract.BuzzCard<*, *, *>?) {
        // Selecting the same card again calls onSelected again without onUnselected; passing null
        // unselects the current card and clears it.
        if (currentPlayer == player) {
            currentPlayer?.onSelected()
            return
        }
        currentPlayer?.onUnselected()
        currentPlayer = player
        currentPlayer?.onSelected()
    }

    override fun remove(event: String) {
        // Only the first call during this instance's lifetime unmutes its key; later calls do
        // nothing.
        if(isFirstMuteUpdate){
            setFlag(event, false)
            isFirstMuteUpdate = false
        }
    }

    /**
     * With maxState 15 the threshold is 13.5, so a state of 14 is cached as 0 while 13 is cached
     * as 13.
     */
    override fun updateState(itemId: Long, state: Int, maxState: Int) {
        // Values above 90% of the maximum are stored as 0
        volumeCache.put(itemId, if (state > 0.9 * maxState) 0 else state)
    }

    private var isFirstMuteUpdate = true
    /**
     * The safe cast yields null if the service is not an AudioManager, and the receiver is given
     * that value unchanged.
     */
    private fun registerVolumeReceiver() {
        val audioManager = BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val volumeChangeReceiver = VolumeChangeReceiver(volumeCallback, audioManager)
        val filter = IntentFilter().apply {
            addAction("android.media.VOLUME_CHANGED_ACTION")
        }
        ReceiverRegistrar.registerReceiverSafely(BaseApplication.instance, volumeChangeReceiver, filter)
    }

    private val volumeChangeListeners = mutableListOf<(Int) -> Unit>()

    /**
     * Each listener is added on ON_CREATE and removed on ON_DESTROY, so it receives volumes only
     * between those two events of its owner.
     */
    override fun observeCount(lifecycleOwner: LifecycleOwner, onVolumeChange: (Int) -> Unit) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                volumeChangeListeners.add(onVolumeChange)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                volumeChangeListeners.remove(onVolumeChange)
            }
        })
    }

    companion object Companion{}

    /**
     * Holds one flag, a set of callbacks that hear each change, and a separate single slot that
     * showDialog uses to mark a linked child.
     */
    class MuteState(isMuted: Boolean  = true){
        private var muted: Boolean = isMuted
        private val listeners = mutableSetOf<((Boolean) -> Unit)>()

        private var singleListener: ((Boolean) -> Unit)? = null

        var listener: ((Boolean) -> Unit)?
            get() = singleListener
            set(value) {
                singleListener = value
            }

        val isMuted: Boolean
            get() = muted

        fun addListener(whenMuteChange: (Boolean) -> Unit): Int {
            whenMuteChange.invoke(muted)
            listeners.add(whenMuteChange)
            // The set ignores duplicates, so adding a callback that is already present leaves the
            // size, and the returned value, unchanged.
            return listeners.size - 1
        }
        fun removeListener(whenMuteChange: (Boolean) -> Unit){
            listeners.remove(whenMuteChange)
        }
        fun setMuted(b: Boolean){
            if (b == muted){
                return
            }
            muted = b
            for (listener in listeners) {
                listener.invoke(muted)
            }
        }
    }
}
