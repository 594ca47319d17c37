/*
 * Keeps a persisted count of main-page launches plus the time of the first one, stored as
 * preferences in one settings model; each recordMainPageLaunch call bumps the count.
 */
package com.ss.android.buzz.guide

import com.ss.android.framework.settings.SettingsModel

object MainPageGuideModel : SettingsModel() {

    private val mMainPageLaunchedCount = IntPreference("__main_page_launched_count", 0)

    private val firstLaunchTime = LongPreference(
        "__main_page_first_launch_time",
        System.currentTimeMillis()
    )

    fun getMainPageLaunchedCount(): Int = mMainPageLaunchedCount.value

    fun recordMainPageLaunch() {
        // True only before any launch is recorded, so the first call (count 0) stamps the
        // first-launch time.
        if (mMainPageLaunchedCount.value < 1) {
            firstLaunchTime.value = System.currentTimeMillis()
        }
        mMainPageLaunchedCount.value = ++mMainPageLaunchedCount.value
    }

    val launchedCountConfig get() = mMainPageLaunchedCount

    override fun getSpanCount() = 0

    override fun onPageStateChanged(page: Int) {}

    override fun getModelName(): String {
        return "___buzz_guide_model"
    }

}
