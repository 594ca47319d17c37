/*
 * Holds the tuning values for the interaction bar animation as read from JSON settings, where each
 * property is filled from the snake_case key in its SerializedName annotation. Every constructor
 * parameter has a default, so Kotlin also generates a no-argument constructor; Gson can use it,
 * and any key missing from the JSON then keeps its default, such as a start interval of 8000 and a
 * duration of 600. The first four values are read-only, while the five switches and the backwards
 * time are var and can be changed after parsing.
 */
package com.ss.android.buzz.section.interactionbar.helper

import com.google.gson.annotations.SerializedName

data class AnimationSetting(
    @SerializedName("start_interval")
    val mAnimationStartInterval: Long = 8000L,
    @SerializedName("max_execute_time")
    val mMaxStrategyTriggerTime: Int = 2,
    @SerializedName("repeat_count")
    val mAnimationRepeatCount: Int = 8,
    @SerializedName("duration")
    val mAnimationDuration: Long = 600L,
    @SerializedName("enable")
    var isOpenStrategy: Boolean = false,
    @SerializedName("pic_detail_enable")
    var isPicDetailAnimationEnable: Boolean = false,
    @SerializedName("video_anim_backwards_enable")
    var isVideoAnimationBackwards: Boolean = false,
    @SerializedName("video_anim_backwards_time")
    var videoAnimationBackwardsTime: Long = 4000L,
    @SerializedName("reappear_anim_enable")
    var isReappearAnimation: Boolean = false
) {
    /**
     * Replaces the generated data class text. It lists all nine properties in declaration order
     * under a fixed prefix that differs from the class name, so log searches must use that prefix.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("WhatsAppAnimationSetting(mAnimationStartInterval=")
        sb.append(this.mAnimationStartInterval)
        sb.append(", mMaxStrategyTriggerTime=")
        sb.append(this.mMaxStrategyTriggerTime)
        sb.append(", mAnimationRepeatCount=")
        sb.append(this.mAnimationRepeatCount)
        sb.append(", mAnimationDuration=")
        sb.append(this.mAnimationDuration)
        sb.append(", isOpenStrategy=")
        sb.append(this.isOpenStrategy)
        sb.append(", isPicDetailAnimationEnable=")
        sb.append(this.isPicDetailAnimationEnable)
        sb.append(", isVideoAnimationBackwards=")
        sb.append(this.isVideoAnimationBackwards)
        sb.append(", videoAnimationBackwardsTime=")
        sb.append(this.videoAnimationBackwardsTime)
        sb.append(", isReappearAnimation=")
        sb.append(this.isReappearAnimation)
        sb.append(')')
        return sb.toString()
    }
}
