package com.ss.android.application.app.opinions.hashtag

import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.util.EnterEventReporter
import com.ss.android.framework.page.slideback.AbsSlideBackActivity

/**
 * A page that shows category feeds in tabs and reports each one's enter (enter_category, with
 * how it was entered: "Resume", "Select Tab", "Click", "Swipe") and its stay time when it is
 * left. Its views are bound in initView, then its slide-back is set in initSlideBack.
 */
abstract class CategoryEventActivity : AbsSlideBackActivity() {
    private var shownCategory: String? = null
    private var shownSince = 0L

    abstract fun getRootViewGroup(): ViewGroup

    open fun initView() {
    }

    open fun initSlideBack() {
        slideBackHelper.attach()
    }

    override fun initContent() {
        super.initContent()
        initView()
        initSlideBack()
    }

    fun setSlideBackEnabled(enabled: Boolean) {
        setSlidingEnabled(enabled)
    }

    fun setStatusBarBackground(color: Int) {
        setStatusBarColor(color)
    }

    /** Immersive: the page draws under the status bar. */
    fun setImmersiveStatusBar(immersive: Boolean) {
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val decor = window.decorView
        decor.systemUiVisibility = if (immersive) {
            decor.systemUiVisibility or flags
        } else {
            decor.systemUiVisibility and flags.inv()
        }
    }

    /** A null category (no tabs yet) reports nothing. */
    fun onCategoryShow(category: String?, enterBy: String?) {
        category ?: return
        shownCategory = category
        shownSince = System.currentTimeMillis()
        mEventParamHelper.put("category_name", category)
        mEventParamHelper.put("Enter By", enterBy)
        EnterEventReporter.reportEnterAsync(this, mEventParamHelper)
    }

    /** Reports the stay of the category shown; another or no category reports nothing. */
    fun onCategoryHide(category: String?) {
        if (category == null || category != shownCategory) {
            return
        }
        shownCategory = null
        EnterEventReporter.reportResumeEvent(this, mEventParamHelper, category, System.currentTimeMillis() - shownSince)
    }
}
