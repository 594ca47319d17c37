package com.ss.ttvideoframework.api

import androidx.annotation.IntDef
import androidx.fragment.app.Fragment

/**
 * Posted when the fragment that holds media views goes out of sight (FragmentHolder when it shows);
 * layers get it through onEvent.
 */
class LayerEvent(val fragment: Fragment) {

    /**
     * The event codes that layers send one another (com.ss.ttvideoframework.event.PlayerConstants).
     */
    @IntDef(open = true)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Value
}
