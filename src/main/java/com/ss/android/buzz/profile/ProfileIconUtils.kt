package com.ss.android.buzz.profile

/**
 * The rules that decide, from an entrance's stored record, whether its tip bubble and red badge
 * show again. Intervals from the server are in seconds.
 */
object ProfileIconUtils {

    /**
     * The buzz_profile_entrance row id of an entrance icon.
     */
    fun getEntranceKey(data: BuzzProfileIconModel): String = "${data.iconName}_${data.iconId}"

    /**
     * A tip with text shows once its start time has come, then again only while its strategy allows:
     * fewer shows than repeat_times and at least repeat_interval since the last show.
     */
    fun canShowTip(data: BuzzProfileIconModel, record: BuzzProfileEntranceBean?): Boolean {
        val tip = data.tipInfo ?: return false
        if (!data.canShowTip || tip.tipText.isNullOrEmpty()) {
            return false
        }
        val now = System.currentTimeMillis()
        if (tip.startTime > 0 && now < tip.startTime * 1000) {
            return false
        }
        if (record == null) {
            return true
        }
        val strategy = tip.strategy ?: return false
        if (strategy.repeatTimes > 0 && record.showTimes >= strategy.repeatTimes) {
            return false
        }
        return now - record.lastShowTime >= strategy.repeatInterval * 1000L
    }

    /**
     * A badge hides once it was clicked for the same reason, until its repeat_interval (if any) has
     * passed since that click.
     */
    fun shouldHideRedPoint(data: BuzzProfileIconModel, record: BuzzProfileEntranceBean?): Boolean {
        val redPoint = data.redPoint ?: return true
        if (record == null || !record.isConsumed || record.badgeClickReason != redPoint.redPointReason) {
            return false
        }
        if (redPoint.repeatInterval <= 0) {
            return true
        }
        return System.currentTimeMillis() - (record.clickTime ?: 0L) < redPoint.repeatInterval * 1000L
    }
}
