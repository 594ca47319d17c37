/*
 * Hosts a full-screen immersive video feed that slides up from the bottom on creation and slides
 * down before finishing. onCreate hides the status bar and, for an empty-show launch, rewrites the
 * intent. It then builds or reuses the feed fragment from intent extras and a request parameter
 * object made by buildEngineParam. A close request from back press must pass media-view, subclass
 * and feed-fragment vetoes before a close event is reported and the slide-out runs. A swipe on the
 * sliding panel reports a close and finishes at once.
 */
package com.ss.android.buzz.immersive

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.event.ImmersiveEventReporter
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.BarHide
import com.ss.android.immersionbar.ImmersionBar
import id.co.quavinia.R

open class BuzzImmersiveActivity : BuzzAbsSlideCloseActivity() {
    protected var contentContainer: ViewGroup? = null
    /**
     * Set in setupFeedFragment; only a MainFeedFragment can veto closing through interceptClose.
     */
    protected var feedFragment: Fragment? = null

    override fun onBackPressed() {
        closeActivity("back")
    }

    override fun injectDependencies() {
        // The nullable result is null-checked before hiding the status bar and applying the
        // settings with init().
        val with: ImmersionBar? = ImmersionBar.`with`(this)
        with?.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)?.init()
    }

    /**
     * Hook for subclasses; returning true makes closeActivity ignore the request.
     */
    public open fun shouldInterceptClose(): Boolean {
        return false
    }

    /**
     * Layout id passed to setContentView in onCreate; it must contain the content_fragment
     * container that setupFeedFragment uses.
     */
    open fun initSlidingPaneLayout(): Int {
        return R.layout.mz
    }

    open fun setupViews() {

    }

    override var transitionType: Int = 0
        get() = field
        set(value) {
            field = value
        }

    fun getSlideCloseMode(): Int {
        return 1
    }

    override fun closeActivity(closeFrom: String) {
        // Any active media view vetoes the close, checked before the subclass and fragment hooks.
        for (function in activityFunctions) {
            if (function.isMediaViewActive) {
                return
            }
        }
        if (shouldInterceptClose()) {
            return
        }

        val feedFragment = this.feedFragment
        if (feedFragment is MainFeedFragment) {
            if (feedFragment.interceptClose()) {
                return
            }
        }
        // Reported only once every veto has passed, before the slide-out animation starts.
        ImmersiveEventReporter.reportCloseEvent(closeFrom)
        slideOut()
    }

    fun slideIn() {
        // Y runs from 1.0 to 0.0 of the parent's height, so the content enters from just below the
        // screen over 450 ms.
        val anim = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        )
        anim.duration = 450
        anim.interpolator = PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f)
        mContentView.visibility = View.VISIBLE
        mContentView.startAnimation(anim)
    }

    fun slideOut() {
        // Skips while an animation on the content view has already started, so repeated close
        // requests during a slide don't start another one.
        if (mContentView.animation != null && mContentView.animation.hasStarted()) {
            return
        }
        val anim = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f
        )
        anim.duration = 300
        anim.interpolator = PathInterpolatorCompat.create(0.4f, 0.8f, 0.74f, 1.0f)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                // The view animation does not fill after, so hiding the view keeps it from
                // reappearing at its laid-out position before finish takes effect.
                mContentView.visibility = View.GONE
                finish()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        mContentView.startAnimation(anim)
    }

    open fun setupFeedFragment() {
        contentContainer = findViewById<ViewGroup>(R.id.content_fragment)
        // A fragment already in the container, such as one restored by the fragment manager, is
        // kept only if it is a MainFeedFragment; anything else leads to a new fragment replacing
        // it.
        val feedFragment = supportFragmentManager.findFragmentById(R.id.content_fragment)
        this.feedFragment = if (feedFragment is MainFeedFragment) feedFragment else null
        if (this.feedFragment == null) {
            val categoryName = intent.getStringExtra("category_name") ?: "-1"
            val actionBarStyle = BuzzSPModel.getActionBarStyleValue(categoryName)
            // Matches the stored style string against enum names; a null or unmatched value falls
            // back to V2.
            val actionBarStyleInSetting =
                    actionBarStyle?.let { s -> BuzzActionBarStyle.values().firstOrNull { it.name == s } } ?: BuzzActionBarStyle.V2

            val engineParam = buildEngineParam(intent, eventParamHelper)
            val immersiveRequestParams = FeedRequestParams(
                    componentList = arrayListOf("BuzzImmersiveComponent"),
                    categoryName = categoryName,
                    engineParam = engineParam
            )
            val args = Bundle().apply {
                this.putBoolean("immersive_enable", intent.getBooleanExtra("immersive_enable"
                        ,false))
                this.putString("ACTION_BAR_STYLE", actionBarStyleInSetting.name)
                FeedArgs.putParams(this, immersiveRequestParams)
                this.putString("true_immersive_type", "immersive_horizontal")
            }
            // Assigned to feedFragment before the transaction, so the close checks see it even
            // before the commit runs.
            val fragment = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(
                    eventParamHelper, args, "immersive_feed", FeedType.IMMERSIVE_FEED)
                    .also {
                        this.feedFragment = it
                    }
            replaceFragment(fragment, R.id.content_fragment)
        }
    }

    fun performFragmentTransaction(action: (FragmentTransaction) -> Unit) {
        val transaction = supportFragmentManager.beginTransaction()
        action(transaction)
        // commit() schedules the transaction on the main thread rather than running it at once.
        transaction.commit()
    }

    fun replaceFragment(fragment: Fragment,id: Int) {
        performFragmentTransaction {
            it.replace(id,fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ServiceFactory.getService(ExtendedUserActionService::class.java).remove("video_channel")

        // These system UI flags need API 16; they make the window full-screen, with the layout
        // drawn as if the status bar were hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
        }
        setContentView(initSlidingPaneLayout())
        val intent = intent
        // Must precede setupFeedFragment, which reads category_name and item_id from this intent;
        // an empty-show launch targets the latest cached video group under category "0".
        if ((intent != null) && intent.getBooleanExtra("empty_show",false)) {
            val groupId = ArticleCache.getLatestVideoGroupId()
            intent.putExtra("item_id",groupId)
            intent.putExtra("group_id",groupId)
            intent.putExtra("come_from","Notification")
            intent.putExtra("category_name","0")
        }
        setupFeedFragment()
        setupViews()
        // Runs last, after the layout and fragment exist, so the whole content slides in.
        slideIn()

    }

    /**
     * Reached from a swipe on the sliding panel; only the feed fragment can veto, and the activity
     * finishes without the slide-out animation.
     */
    override fun onPanelOpened(panel: View) {
        val feedFragment = feedFragment
        if (feedFragment is MainFeedFragment) {
            if (feedFragment.interceptClose()) {
                return
            }
        }
        transitionType = 1
        mContentView.visibility = View.GONE
        ImmersiveEventReporter.reportCloseEvent("slide")
        finish()
    }

    companion object ImmersiveParamFactory {
        /**
         * Returns the stored immersive_category_param, or an empty string when the helper has
         * none.
         */
        private fun getCategoryParam(statisticHelper: EventParamHelper): String {
            var result = ""

            val string = statisticHelper.getString("immersive_category_param", "")
            if (!TextUtils.isEmpty(string)) {
                result = string ?: ""
            }
            return result
        }

        /**
         * Example: with category_name absent and item_id 123, the result has category "-1" and
         * group_id "123"; with item_id absent it defaults to -1 and group_id is left out.
         */
        fun buildEngineParam(intent: Intent,eventParamHelper: EventParamHelper): JigsawCoreEngineParam {
            val categoryName = intent.getStringExtra("category_name") ?: "-1"
            val categoryParam = getCategoryParam(eventParamHelper)
            val selectedGroupId = intent.getLongExtra("item_id", -1L)
            val hotDirect = intent.getStringExtra("video_immersive_direct") ?: ""

            val engineParam = JigsawCoreEngineParam(
                    1,
                    categoryName,
                    categoryParam)
            engineParam.setQueryExtraParam("story_entry", "1")
            engineParam.setQueryExtraParam("video_immersive_direct", hotDirect)
            engineParam.setQueryExtraParam("mode", "video_immersive")
            if (selectedGroupId >= 0) {
                engineParam.setQueryExtraParam("group_id", "${selectedGroupId}")
            }

            // teen_mode mirrors the restricted-mode setting: "1" when on, "0" otherwise.
            if (BuzzSPModel.isRestrictedMode.value) {
                engineParam.setQueryExtraParam("teen_mode", "1")
            } else {
                engineParam.setQueryExtraParam("teen_mode", "0")
            }

            return engineParam
        }
    }
}
