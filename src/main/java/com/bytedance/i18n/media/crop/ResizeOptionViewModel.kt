/*
 * Holds the crop aspect choice, the rotation angle and the option list shown by the resize dialog.
 * Selecting a scale rebuilds the list with one option selected. getAspectRatio turns the chosen
 * type plus the rotation into a width-to-height pair.
 */
package com.bytedance.i18n.media.crop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider
import id.co.quavinia.R
import kotlin.math.roundToInt

class ResizeOptionViewModel : ViewModel() {
    companion object {
        /**
         * Free, original and unknown types give null; a rotation of 90 turns 4:3 into 3:4 because
         * 90 % 180 is not zero, while 180 keeps 4:3.
         */
        fun getAspectRatio(selectedScaleType: Int, rotation: Float): Pair<Int, Int>? {
            val factorPair = when (selectedScaleType) {
                CropScaleType.CROP_SCALE_1_1.ordinal -> Pair(1, 1)
                CropScaleType.CROP_SCALE_4_3.ordinal -> Pair(4, 3)
                CropScaleType.CROP_SCALE_16_9.ordinal -> Pair(16, 9)
                CropScaleType.CROP_SCALE_3_4.ordinal -> Pair(3, 4)
                CropScaleType.CROP_SCALE_9_16.ordinal -> Pair(9, 16)
                else -> null
            }

            // A quarter turn swaps width and height
            return if (rotation.roundToInt() % 180 == 0) factorPair else swapDimensions(factorPair)
        }

        fun swapDimensions(pair: Pair<Int, Int>?): Pair<Int, Int>? {
            return pair?.run {
                Pair(second, first)
            }
        }
    }

    val selectedScaleType = MutableLiveData<Int>()
    val rotation = MutableLiveData<Float>()

    /**
     * Labels for the free and original options come from app resources; the free option starts
     * selected.
     */
    var options = listOf(
        ResizeOptionItem(CropScaleType.CROP_SCALE_FREE.ordinal, ServiceFactory.get(IAppContextProvider::class.java).getAppContext().getString(R.string.ugc_adjust_Free), true),
        ResizeOptionItem(CropScaleType.CROP_SCALE_ORIGINAL.ordinal, ServiceFactory.get(IAppContextProvider::class.java).getAppContext().getString(R.string.ugc_adjust_original), false),
        ResizeOptionItem(CropScaleType.CROP_SCALE_1_1.ordinal, "1:1", false),
        ResizeOptionItem(CropScaleType.CROP_SCALE_4_3.ordinal, "4:3", false),
        ResizeOptionItem(CropScaleType.CROP_SCALE_16_9.ordinal, "16:9", false),
        ResizeOptionItem(CropScaleType.CROP_SCALE_3_4.ordinal, "3:4", false),
        ResizeOptionItem(CropScaleType.CROP_SCALE_9_16.ordinal, "9:16", false)
    )
        private set

    fun selectScale(scaleType: Int) {
        // Only items whose flag changes are copied, and the others stay the same instance; an id
        // that matches no option leaves nothing selected.
        options = options.map { option ->
            if (option.id == scaleType) {
                option.copy(isSelect = true)
            } else {
                if (option.isSelect) {
                    option.copy(isSelect = false)
                } else {
                    option
                }
            }
        }
    }

    fun rotateLeft() {
        // Adds 270 modulo 360, so 0 becomes 270 and then 180; an unset rotation counts as 0.
        rotation.value = ((rotation.value ?: 0f) + 270) % 360
    }
}
