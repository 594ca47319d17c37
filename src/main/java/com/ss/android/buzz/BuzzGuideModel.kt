/*
 * Persists guide-display counters and "already done" flags as preferences, and combines them into
 * show/hide decisions. Each shouldShow method requires its counters to be below 1, which means
 * still 0, and its matching flag to be unset. The two gate booleans are read from SwitchSettings
 * only once, when the object is first initialized.
 */
package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.setting.SwitchSettings
import com.ss.android.framework.settings.SettingsModel

object BuzzGuideModel : SettingsModel() {
    val Instance: BuzzGuideModel get() = this

    val audioGuideShowCount = IntPreference("audio_guide_show_count", 0)
    val swipeLeftInGallery = IntPreference("swipe_left_in_gallery", 0)
    val swipeLeftToProfile = IntPreference("swipe_left_to_profile", 0)
    val swipeUpToNextVideo = IntPreference("swipe_up_to_next_video", 0)
    val doubleTapToLike = IntPreference("double_tap_to_like", 0)
    val doubleTapCardToLike = IntPreference("double_tap_card_to_like", 0)

    val alreadySwipeToProfile = BooleanPreference("already_swipe_to_profile", false)
    val alreadyDoubleTapToLike = BooleanPreference("already_double_tap_to_like", false)
    val alreadyDoubleTapCardToLike = BooleanPreference("already_double_tap_card_to_like", false)
    val alreadySwipeToNextVideo = BooleanPreference("already_swipe_to_next_video", false)

    /**
     * These are evaluated once at object init, so later switch changes are not reflected until the
     * process restarts.
     */
    val isGuideEnabledByGate: Boolean = ServiceFactory.loadFirst(SwitchSettings::class.java).isThirdSwitchOn
    val isGuideCardEnabled: Boolean = ServiceFactory.loadFirst(SwitchSettings::class.java).isFourthSwitchOn

    override fun getModelName(): String {
        return "buzz_guide_model"
    }

    /**
     * With the model version fixed at 0, this hook has nothing to migrate.
     */
    override fun onVersionChanged(version: Int) {
    }

    override fun getModelVersion(): Int {
        return 0
    }

    fun shouldShowGalleryGuide(): Boolean {
        // Both the audio-guide count and the gallery swipe count must still be 0.
        return audioGuideShowCount.get() < 1 && swipeLeftInGallery.get() < 1
    }

    fun shouldShowSwipeToProfileGuide(): Boolean {
        return swipeLeftToProfile.get() < 1 && !alreadySwipeToProfile.get()
    }

    fun shouldShowSwipeToNextVideoGuide(): Boolean {
        return swipeUpToNextVideo.get() < 1 && !alreadySwipeToNextVideo.get()
    }

    fun shouldShowDoubleTapGuide(): Boolean {
        // All four conditions must hold: both switches on, no double-tap recorded, and the already
        // flag unset.
        return isGuideCardEnabled && isGuideEnabledByGate && doubleTapToLike.get() < 1 && !alreadyDoubleTapToLike.get()
    }
}
