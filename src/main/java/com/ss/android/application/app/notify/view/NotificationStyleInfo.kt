/*
 * Works out which notification styles a message qualifies for. The constructor asks the optional
 * provider for the message's bitmap once and fills each flag from the model and that bitmap; with
 * no model every flag stays false. The companion helper holds the checks that need only the model,
 * used both here and by the holder factory to choose a layout.
 */
package com.ss.android.application.app.notify.view

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import com.bytedance.i18n.business.framework.push.service.image.bitmap.BitmapProvider
import com.ss.android.application.app.notify.model.NotificationMessage

/**
 * push style 判断帮助类
 */
class NotificationStyleInfo(
        model: NotificationMessage? = null,
        bitmapProvider: BitmapProvider? = null
) {
    var videoStyle = false // 是否是视频样式
    var largeImage = false // 是否有大图样式
    var smallLogoDisabled = false // 是否禁止小图标
    var customColors = false // 是否有自定义背景颜色
    var originScaleImage = false// 是否有短视频压略图，原始比例样式
    var hasBitmap = false
    var smallImageLargeStyle = false
    var expandedStyle = false // 展开样式
    var abstractText = false // 是否有副标题

    init {
        if (model != null) {
            // The provider may be null or may return null; then hasBitmap, largeImage and
            // originScaleImage all stay false.
            val bitmap = bitmapProvider?.getBitmap(model)
            videoStyle = isVideoStyle(model)
            largeImage = hasLargeImage(model, bitmap)
            smallLogoDisabled = model.disableSmallLogoIcon
            customColors = hasCustomColors(model)
            originScaleImage = hasOriginScaleImage(model, bitmap)
            hasBitmap = bitmap != null
            smallImageLargeStyle = model.mSmallImageLargeStyle > 0
            expandedStyle = hasExpandedOrVideoStyle(model)
            abstractText = hasAbstractText(model)
        }
    }

    /**
     * Integer.MAX_VALUE in any of the three colors makes this false, so custom colors need a
     * background, title and text color that are all set.
     */
    private fun hasCustomColors(model: NotificationMessage?): Boolean {
        return model != null
                && model.bgColor != Integer.MAX_VALUE
                && model.titleColor != Integer.MAX_VALUE
                && model.textColor != Integer.MAX_VALUE
    }

    /**
     * A positive custom content text size turns this off, even when the abstract is present and
     * mShowAbstract is positive.
     */
    private fun hasAbstractText(model: NotificationMessage?): Boolean {
        return (model != null) && !TextUtils.isEmpty(model.mAbstract) &&
                model.mShowAbstract > 0 &&
                model.mCustomContentTextSize <= 0
    }


    private fun hasLargeImage(model: NotificationMessage, bitmap: Bitmap?): Boolean {
        return !TextUtils.isEmpty(model.largeImageUrl) &&
                model.showLargeImage && bitmap != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
    }

    /**
     * The check is width * 3 <= height * 4: 640x480 gives 1920 <= 1920 and qualifies, while
     * 1280x720 gives 3840 > 2880 and does not.
     */
    private fun hasOriginScaleImage(model: NotificationMessage, bitmap: Bitmap?): Boolean {
        return (isVideoStyle(model) &&
                model.showOriginScaleImage && bitmap != null
                // 宽高比不大于4:3时使用原始比例样式
                && (bitmap.width * 3) <= (bitmap.height * 4))
    }

    companion object NotificationStyleHelper {
        @JvmStatic fun isVideoStyle(model: NotificationMessage?): Boolean {
            return model != null && model.showVideoStyle && model.isVideo
        }

        fun hasPushStyle(model: NotificationMessage): Boolean {
            return model.mPushStyle > 0
        }

        fun hasExpandedOrVideoStyle(model: NotificationMessage): Boolean {
            return hasSmallImageOrCustomText(model) || isVideoStyle(model)
        }

        fun hasSmallImageOrCustomText(model: NotificationMessage): Boolean {
            return model.mSmallImageLargeStyle > 0 || model.mCustomContentTextSize > 0
        }

        /**
         * Needs API 24 or later, and mPushDisplayStyleNew must equal exactly 1; other positive
         * values do not count.
         */
        fun hasNewDisplayStyle(model: NotificationMessage): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    model.mPushDisplayStyleNew == 1
        }
    }

}
