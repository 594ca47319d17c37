/*
 * Hosts the main screen. onCreate either relaunches a rejected launching intent as a new task, or
 * copies intent extras into fields, builds a content view of two nested FrameLayouts and places a
 * BuzzMainFragment into the inner one. The pending fields tabName, redirectUrl and categoryId are
 * consumed once by checkOpenUrl, which runs at creation, on each new intent and whenever the
 * privacy dialog's LiveData emits a non-null value. The startup steps return early while
 * enableLaunchPrivacyAuthorizeDialog() is true, and the privacy observer replays them later.
 * Listeners added to StateNotifier, SettingsHolder and EventBus are removed in onDestroy.
 */
package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.HeloInflaterManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.ss.com.uilanguage.UiLanguageHelper
import android.ss.com.uilanguage.UiLanguageManager
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.admob.service.AdmobAdProvider
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.state.ScreenLifecycle
import com.bytedance.i18n.business.framework.core.state.ScreenStateTracker
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.business.guide.service.GuideActionListener
import com.bytedance.i18n.business.activity.ActivityLifecycleListener
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.di.DI
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.settings.core.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.i18n.settings.model.SettingsSnapshot
import com.bytedance.router.Router
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.splash.SplashAdLifecycle
import com.ss.android.application.app.splash.SplashLaunchCallback
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.context.UserContextManager
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.FeedResultEvent
import com.ss.android.buzz.eventbus.TabSelectEvent
import com.ss.android.buzz.home.event.BuzzHomeEvent
import com.ss.android.buzz.home.category.follow.view.ContainerProvider
import com.ss.android.buzz.login.userguide.UserAction
import com.ss.android.buzz.login.userguide.UserGuideController
import com.ss.android.buzz.main.MainViewModel
import com.ss.android.buzz.privacy.PrivacyFragmentProvider
import com.ss.android.buzz.setting.textviewsettings.TextViewSettingsHelper
import com.ss.android.buzz.ug.diwali.DiwaliBannerHelper
import com.ss.android.buzz.uggather.home.update.ForceUpdateUrlHandler
import com.ss.android.buzz.uggather.ug.ratealert.RateAlertService
import com.ss.android.buzz.util.IntentUtils
import com.ss.android.launch.LaunchConstant
import com.ss.android.framework.page.StateNotifier
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.appstate.ForegroundTracker
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.scheduler.TaskScheduler
import com.ss.android.utils.context.IUserContext
import id.co.quavinia.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzMainActivity : BuzzAbsActivity(), ContainerProvider {

    /**
     * Pending values from intent extras. checkOpenUrl acts on tabName and redirectUrl and then
     * sets them to null, so a later call does not post or open them a second time.
     */
    var tabName: String? = null
    var redirectUrl: String? = null
    var categoryId: String? = null
    /**
     * routeUrl is never cleared. It is only read as the second BuzzHomeEvent argument, with ""
     * used when it is null.
     */
    var routeUrl: String? = null
    private var rootLayout: ViewGroup? = null
    private var mainViewModel: MainViewModel? = null
    /**
     * The getter is exposed to the JVM as isMainResumed. The flag is true from the start of
     * onResume until onPause.
     */
    @get:JvmName("isMainResumed")
    var isResumed = false
    var startTime: Long = 0L
    /**
     * Guards onFeedResultArrival so that pageCallback is added, and the splash ad resumed, only
     * for the first FeedResultEvent.
     */
    private var feedListenerRegistered = false
    /**
     * Holds the one-shot settings listener while it is registered, so onDestroy can remove it if
     * no settings update ever arrived.
     */
    private var settingsListener: SettingsListener? = null
    /**
     * True only until the first onResume of this instance finishes.
     */
    private var firstResume = true

    companion object {
        /**
         * Kept in the companion, so every instance in the process shares this one flag.
         */
        var needShowActionEntranceDialog: Boolean = true
    }

    /**
     * Runs the base back handling directly, skipping this class's override, which may consume the
     * press.
     */
    fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * After 5000 ms, shows the LAUNCH user guide, with an empty completion callback, only if the
     * user is not logged in and the controller allows it. Login state is checked when the runnable
     * fires, not when it is posted.
     */
    private fun scheduleUserGuide() {
        if (enableLaunchPrivacyAuthorizeDialog()) {
            return
        }

        postRunnableDelayed({
            if (!SpipeData.instance().isLogin) {
                val userGuideController = DI.get(UserGuideController::class.java)
                if (userGuideController.shouldShowGuide(UserAction.LAUNCH)) {
                    userGuideController.showGuide(this, UserAction.LAUNCH) {
                    }
                }
            }
        }, 5000)
    }

    override fun onStart() {
        // The two timestamps bracket super.onStart, so ForegroundTracker can measure the time
        // spent in the base start.
        ForegroundTracker.recordStartBegin(System.currentTimeMillis())
        super.onStart()
        ForegroundTracker.recordStartEnd(System.currentTimeMillis())
    }

    /**
     * Does nothing unless enableLaunchPrivacyAuthorizeDialog() is true. It then observes the
     * privacy dialog's liveData with this activity as lifecycle owner. Each non-null value replays
     * the four startup steps that onCreate skipped. Each of those steps checks the same flag
     * again, so they only do work once it has become false.
     */
    private fun observeLoginChange() {

        if (!enableLaunchPrivacyAuthorizeDialog()) {
            return
        }

        val provider = DI.get(PrivacyFragmentProvider::class.java)
        provider.createDialog(this).also {
            it.liveData.observe(this, androidx.lifecycle.Observer {
                if (it != null) {
                    checkOpenUrl()
                    addMainFragment()
                    mainActivityDelayTask()
                    scheduleUserGuide()
                }
            })
        }

    }

    /**
     * Reads activity intent extras to properties
     */
    private fun readIntentExtras() {
        // Called from onNewIntent after setIntent, so it reads the new intent. A missing extra
        // overwrites the field with null.
        categoryId = intent?.getStringExtra("category_id")
        routeUrl = intent?.getStringExtra("route_url")
        redirectUrl = intent?.getStringExtra("redirect_url")
        tabName = intent?.getStringExtra("tab")
    }

    /**
     * Posts [BuzzHomeEvent] with the current category.
     */
    private fun postCategoryEvent() {
        // The local copy lets the null check smart-cast, which a mutable property does not allow.
        val categoryId = categoryId
        if (!categoryId.isNullOrEmpty()) {
            EventBus.getDefault().post(BuzzHomeEvent(categoryId, routeUrl ?: ""))
        }
    }

    /**
     * Skipped while the privacy dialog is enabled. If mainViewModel is null, the delayed block is
     * skipped, but the "AFTER_THREE_MIN" task is still scheduled at 180000 ms, which is 3 × 60 ×
     * 1000.
     */
    private fun mainActivityDelayTask() {
        if (enableLaunchPrivacyAuthorizeDialog()) {
            return
        }

        mainViewModel?.run {
            val delayMillis: Long = LaunchConstant.DelayTime
            postDelayed2(delayMillis) {
                DI.get(RateAlertService::class.java).checkRateAlert()
                DI.get(ScreenStateTracker::class.java).start()
                val freeMaService = DI.get(HomeConfig::class.java)
                // The login state is read when the delayed block runs, not when it is posted.
                freeMaService.setLogin(SpipeData.instance().isLogin)
            }
        }
        TaskScheduler.schedule("AFTER_THREE_MIN", 180000L)
    }

    /**
     * Passes the activity's intent extras as the fragment's arguments. Using replace means a
     * repeated call swaps in a fresh fragment instead of stacking a second one. The tag is how
     * onActivityResult finds the fragment.
     */
    private fun addMainFragment() {
        if (enableLaunchPrivacyAuthorizeDialog()) {
            return
        }

        val tabBuzzMainFragment = BuzzMainFragment()
        tabBuzzMainFragment.arguments = intent?.extras
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.buzz_holder_id, tabBuzzMainFragment, "fragment_tab_buzz_main")
            .commit()
    }

    /**
     * Initializes the ad SDK at once with two feature flags. It then registers a listener that
     * calls initSdk again on the first settings update and removes itself. onCreate calls this
     * before super.onCreate.
     */
    private fun initAdsAndSettings() {
        val adProvider = DI.get(AdmobAdProvider::class.java)
        adProvider.initSdkWithOptions(
            this,
            GlobalState.featureEnabled,
            DI.get(LegacyTopicSettings::class.java).isEnabled
        )
        val listener = object : SettingsListener {
            override fun onSettingsUpdate(settings: SettingsSnapshot) {
                DI.get(AdmobAdProvider::class.java)
                    .initSdk(this@BuzzMainActivity)
                // Removing the listener inside its own callback makes it fire once. Nulling the
                // field keeps onDestroy from removing it again.
                SettingsHolder.removeListener(this)
                settingsListener = null
            }
        }
        settingsListener = listener
        SettingsHolder.addListener(listener, false)
    }

    override fun onResume() {

        ForegroundTracker.recordResumeBegin(System.currentTimeMillis())

        // Set before super.onResume, so code run during the base resume already sees true.
        isResumed = true
        super.onResume()

        // doOnResume receives true only on this instance's first resume, because the flag is
        // cleared right after.
        doOnResume(firstResume)
        firstResume = false
        ForegroundTracker.recordResumeEnd(System.currentTimeMillis())
        DI.get(ScreenLifecycle::class.java).onShow()

        onResumeComplete()
    }

    override fun onBackPressed() {

        // An active media view in any activity function consumes the press with no further
        // handling.
        for (activityFunction in activityFunctions) {
            if (activityFunction.isMediaViewActive()) {
                return
            }
        }

        val fragments = supportFragmentManager.fragments
        val buzzAbsFragments = fragments
            .mapNotNull { it as? BuzzAbsFragment }

        // map calls canHandleBackPress on every BuzzAbsFragment before fold combines the results.
        // So with two fragments where the first returns true, the second is still asked.
        // doOnBackPressed runs only when all of them return false, or when there are none.
        if (buzzAbsFragments.map { it.canHandleBackPress() }
                .fold(false, { acc, value -> acc || value })) {
            // Fragment has handled to onBackPressed
        } else {
            doOnBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DI.get(GuideActionListener::class.java).onAction()
        ApplicationHolder.clear()

        DI.get(SplashAdLifecycle::class.java).stopAd(this)
        StateNotifier.getInstance().removeListener(pageCallback)
        StateNotifier.getInstance().removeListener(pageListener)
        EventBus.getDefault().unregister(this)
        settingsListener?.let { SettingsHolder.removeListener(it) }
        settingsListener = null

        // After destruction getContainer returns null.
        rootLayout = null

    }

    /**
     * Method for some intent related logic. Called in create or in receiving a new intent from [onNewIntent].
     */
    private fun checkOpenUrl() {

        // Returns early while the privacy dialog is enabled. The replay from observeLoginChange
        // then handles the pending values.
        if (enableLaunchPrivacyAuthorizeDialog()) {
            return
        }

        // Send event with tab name
        tabName?.run {
            EventBus.getDefault().post(TabSelectEvent(this))
            tabName = null
        }
        // Jump to provided url
        redirectUrl?.run {
            openUrl(this, this@BuzzMainActivity) {
                StatisticBundleHelper.fillBundle(this, eventParamHelper)
            }
            redirectUrl = null
        }
        // "handle_open_url" defaults to true, so ForceUpdateUrlHandler runs only when the extra is
        // explicitly false. In that case deepLink is "" if "deeplink_url" is absent.
        val handleOpenUrl = intent?.getBooleanExtra("handle_open_url", true)
        val deepLink = intent?.getStringExtra("deeplink_url") ?: ""
        if (handleOpenUrl != null && !handleOpenUrl) {
            ForceUpdateUrlHandler.handleOpenUrl(deepLink, this, supportFragmentManager)
        }

        if (!categoryId.isNullOrEmpty()) {
            mainViewModel?.titleText = categoryId ?: ""
            postCategoryEvent()
            // Cleared only after postCategoryEvent, because that method reads the field.
            categoryId = null
        }
        // Set on every call. It becomes "" when the intent has no data URI or no group_id
        // parameter.
        mainViewModel?.subtitle = intent?.data?.getQueryParameter("group_id") ?: ""
    }

    /**
     * Registered in onCreate. Each onDisabled with a non-null diwaliTimeWindow launches a
     * coroutine that waits 3000 ms and then shows the banner on this activity.
     */
    private val pageListener = object : StateNotifier.StateListener {
        override fun onEnabled(leavePage: String) {
        }

        override fun onDisabled(enterPage: String, enterFrom: String) {
            if (BuzzSettings.diwaliConfig.value.diwaliTimeWindow == null) {
                return
            }

            launch {
                delay(3000)
                DI.get(DiwaliBannerHelper::class.java).showBanner(this@BuzzMainActivity)
            }
        }

    }

    /**
     * Added only after the first FeedResultEvent. onEnabled pauses the splash ad. onDisabled
     * resumes it and then calls shouldShowSplash with false.
     */
    private var pageCallback = object : StateNotifier.StateListener {
        override fun onEnabled(leavePage: String) {
            val splashLifecycle = DI.get(SplashAdLifecycle::class.java)
            splashLifecycle.pauseAd(this@BuzzMainActivity)
        }

        override fun onDisabled(enterPage: String, enterFrom: String) {
            val splashLifecycle = DI.get(SplashAdLifecycle::class.java)
            splashLifecycle.resumeAd(this@BuzzMainActivity)
            DI.get(SplashLaunchCallback::class.java)
                .shouldShowSplash(this@BuzzMainActivity, false)
        }
    }

    /**
     * Returns the outer FrameLayout created in onCreate. It is null before setContentView, on the
     * relaunch path, and after onDestroy.
     */
    override fun getContainer(): ViewGroup? {
        return rootLayout
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // setIntent must come first, so readIntentExtras and checkOpenUrl see the new intent
        // rather than the launching one.
        setIntent(intent)
        readIntentExtras()
        checkOpenUrl()

    }

    override fun getSystemService(name: String): Any? {
        // Only the layout inflater is wrapped. The base inflater's "sConstructorMap" is first set
        // through layoutInflaterSetConcurrentMap, and then the wrapper from
        // createLogLayoutInflater is returned. If the service is not a LayoutInflater, or the
        // wrapper is null, the plain base service is returned instead.
        if (name == Context.LAYOUT_INFLATER_SERVICE) {
            val service = super.getSystemService(name) as? LayoutInflater
            if (service != null) {
                with(HeloInflaterManager) {
                    service.layoutInflaterSetConcurrentMap<String, Any>("sConstructorMap")
                }
                val inflater =
                    HeloInflaterManager.createLogLayoutInflater(service)
                if (inflater != null) {
                    return inflater
                }
            }
            return super.getSystemService(name)
        }
        return super.getSystemService(name)
    }
    
    /**
     * Delivered on the main thread. The guard makes only the first event count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedResultArrival(event: FeedResultEvent) {
        if (!feedListenerRegistered) {
            DI.get(SplashAdLifecycle::class.java).resumeAd(this)
            StateNotifier.getInstance().addListener(pageCallback)
            feedListenerRegistered = true
        }
    }
    
    /**
     * Triggered by a UiLanguageHelper event. It sends ReselectLanguage, applies the locale to the
     * application context and resets ViewCacheStats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReselectLanguage(event: UiLanguageHelper) {
        send(BuzzEvents.ReselectLanguage())
        UiLanguageManager.applyLocale(applicationContext)
        ViewCacheStats.reset()
    }

    override fun onCreate(bundle: Bundle?) {

        if (GlobalState.featureEnabled && !GlobalState.featureSuppressed) {
            val activityLifecycleListener = DI.get(ActivityLifecycleListener::class.java)
            activityLifecycleListener.handleActivity(this)
        }

        // Normal path: the reboot flag is set false, and the extras are read here directly rather
        // than through readIntentExtras.
        if (!IntentUtils.isIntentLaunchAllowed(intent)) {
            intent?.putExtra(AbsActivity.REBOOT_KEY, false)
            redirectUrl = intent?.getStringExtra("redirect_url")
            tabName = intent?.getStringExtra("tab")
            categoryId = intent?.getStringExtra("category_id")
            routeUrl = intent?.getStringExtra("route_url")
            Logger.d("BuzzMainActivity", "intent?.extra=" + intent?.extras)

            mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
            // A string "type" is parsed, so "2" gives 2, and a non-numeric string throws
            // NumberFormatException. If there is no string extra, the int extra is used,
            // defaulting to 0.
            mainViewModel?.position = intent.getStringExtra("type")?.toInt() ?: intent.getIntExtra("type", 0)
            mainViewModel?.title = intent.getStringExtra("notification_type") ?: ""

            // The view model, the ad and settings setup, and doOnCreateHead all run before
            // super.onCreate.
            initAdsAndSettings()
            doOnCreateHead()
            super.onCreate(bundle)
            // The theme is applied after super.onCreate but before setContentView.
            TextViewSettingsHelper.applyTheme(this, R.style.wt, R.style.wu)

            doOnCreateBody()

            // addMainFragment's replace targets this id, so the holder must be in the content view
            // before that transaction executes.
            val frameLayout = FrameLayout(this).also { frameLayout ->
                frameLayout.id = R.id.buzz_holder_id
            }

            val container = FrameLayout(this).also { container ->
                container.addView(frameLayout)
            }

            setContentView(container)

            rootLayout = container

            DI.get(ContextInitializer::class.java).initialize(this)

            // shouldShowSplash is called with true here. pageCallback later calls it with false.
            ForegroundTracker.setSplashShown(
                DI.get(SplashLaunchCallback::class.java)
                    .shouldShowSplash(this, true)
            )

            // The tab and category events are posted before the main fragment transaction is
            // committed.
            checkOpenUrl()

            addMainFragment()

            mainActivityDelayTask()

            recordLaunchTime()

            UserContextManager.addPendingTask(IUserContext.PendingTask(IUserContext.Task.MainCreated, Any()))

            scheduleUserGuide()

            observeLoginChange()

            StateNotifier.getInstance().addListener(pageListener)

            tryShowAuthorizeDialog()

            TaskScheduler.schedule("BUZZ_MAIN_CREATE")

            onCreateComplete()

        } else {
            // Rejected path: after super.onCreate, the same intent is given NEW_TASK, CLEAR_TOP
            // and RESET_TASK_IF_NEEDED, and its package is cleared. This activity finishes and the
            // intent is restarted from the application context. Android requires NEW_TASK when
            // starting from a non-activity context.
            intent?.putExtra(AbsActivity.REBOOT_KEY, true)
            super.onCreate(bundle)
            val restartIntent = intent
            restartIntent?.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            restartIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            restartIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            restartIntent?.`package` = null
            restartIntent?.putExtra(AbsActivity.REBOOT_KEY, true)
            finish()
            BaseApplication.instance.startActivity(restartIntent)
        }
    }

    /**
     * Lets callers run the base onStop, which the override below does not call.
     */
    fun callSuperOnStop() = super.onStop()

    override fun onStop() {
        // Only forces a pre-draw. The base onStop runs only through callSuperOnStop.
        EnterTransitionHelper.forcePreDraw(this)
    }

    private fun onCreateComplete() {
    }

    private fun onResumeComplete() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the main fragment by its tag. This is a no-op if the fragment is
        // absent.
        supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main")
            ?.onActivityResult(requestCode, resultCode, data)
        // Opens the "//buzz/user_profile_v2" route only for request code 701 with RESULT_OK.
        if (requestCode == 701 && resultCode == Activity.RESULT_OK) {
            Router.build(this, "//buzz/user_profile_v2").open()
        }
    }
}
