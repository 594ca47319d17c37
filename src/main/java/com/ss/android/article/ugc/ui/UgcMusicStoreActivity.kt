/*
 * Hosts a music library screen in which a main fragment and a song-list fragment share one
 * container, and the Boolean LiveData isMainFragment on MusicStoreStateViewModel decides which one
 * is visible. onCreate builds the player, both view models and both fragments, registers
 * MainFragmentObserver, then slides the container up from the bottom of the screen. The slide's
 * start sets isMainFragment to true, so the observer shows the main fragment and hides the song
 * one. Back presses either set the flag back to true or slide the container down and finish, and
 * the animating flag stops a second slide from starting while one runs.
 */
package com.ss.android.article.ugc.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.nextStrategyClassName
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.article.ugc.event.MusicLibEnterEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.musicstore.MusicStoreMainViewModel
import com.ss.android.article.ugc.musicstore.MusicStoreStateViewModel
import com.ss.android.article.ugc.musicstore.MusicStoreViewModelFactory
import com.ss.android.article.ugc.music.MusicPlayerManager2
import com.ss.android.article.ugc.music.MusicPlayerManagerFactory
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import id.co.quavinia.R

class UgcMusicStoreActivity : AbsUgcActivity(), UgcPage {

    /**
     * Both fragments are created once in onCreate, but switchFragment only adds one to the
     * fragment manager the first time no fragment with its tag is found.
     */
    private lateinit var mMusicStoreMainFragment: UgcMusicStoreMainFragment
    private lateinit var mMusicStoreSongsFragment: UgcMusicStoreSongsFragment
    private lateinit var musicStoreViewModel: MusicStoreMainViewModel
    private lateinit var mControlViewModel: MusicStoreStateViewModel
    lateinit var musicPlayer: MusicPlayerManager2
        private set

    /**
     * Set at a slide's start and cleared at its end; while it is set, animateSlide returns at
     * once, so repeated back presses during the exit slide start no second animation.
     */
    private var animating: Boolean = false

    companion object {
        /**
         * onCreate reads the next strategy class name from this intent and throws
         * IllegalArgumentException if it is missing, so every launch must pass one.
         */
        fun buildIntent(
            activity: FragmentActivity,
            musicStoreParam: MusicStoreParam,
            helper: EventParamHelper,
            passThroughBundle: Bundle,
            nextStrategyClassName: String
        ): Intent =
            Intent(activity, UgcMusicStoreActivity::class.java).apply {
                putExtra("music_store_param", musicStoreParam)
                // Gives the intent's extras the param class's loader so the parcelable can be
                // unmarshalled when it is read back.
                setExtrasClassLoader(musicStoreParam.javaClass.classLoader)
                StatisticBundleHelper.putToIntent(this, helper)
                PassThroughExtras.putToIntent(this, passThroughBundle)
                withNextStrategy(nextStrategyClassName)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        animating = false
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bm, R.anim.bm)
    }

    private fun sendEnterEvent() {
        // The event is sent only when a trace id is present; a missing position or publish type
        // falls back to a placeholder string.
        val traceId = intent.getParcelableExtra<MusicStoreParam>("music_store_param")?.traceId

        val pos = getEventParamHelper().getString("position") ?: "unknow position"
        val type = getEventParamHelper().getString("publish_type") ?: "unknown publishType"

        traceId?.let { sendEvent(MusicLibEnterEvent(pos, type, traceId), this) }
    }

    override fun onBackPressed() {
        // The value is null until the entry slide starts and sets it, so a back press before then
        // does nothing.
        when (mControlViewModel.isMainFragment.value) {
            true -> {
                // Only when the main fragment's onBackPressed returns true does the container
                // slide down and the activity finish.
                if (mMusicStoreMainFragment.onBackPressed()) {
                    animateSlide(false) {
                        finish()
                    }
                }
            }
            false -> {
                mMusicStoreSongsFragment.onBackPressed()
                // Setting true makes the observer show the main fragment and hide the song list.
                mControlViewModel.isMainFragment.value = true
            }
            null -> {
            }
        }
    }

    /**
     * Hides, not shows, the given fragment, with the custom animations applied.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.bm, R.anim.c0
            )
            .hide(fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        musicPlayer = ServiceFactory.getService(MusicPlayerManagerFactory::class.java).getMusicPlayerManager(
            this, "music_lib", null
        )
        setContentView(R.layout.a3h)
        val passThroughExtras = PassThroughExtras.get(this, UgcParams.TRACE_PARAM)
        val traceId = passThroughExtras?.traceId ?: ""
        musicStoreViewModel = ViewModelProvider(this, MusicStoreViewModelFactory(traceId)).get(MusicStoreMainViewModel::class.java)

        mControlViewModel = ViewModelProviders.of(this).get(
            MusicStoreStateViewModel::class.java
        )

        // Set before the observer is registered, so it is in place before switchFragment calls
        // runDelayed on this view model.
        mControlViewModel.mHandler = Handler(Looper.getMainLooper())
        sendEnterEvent()

        val className: String = intent.nextStrategyClassName
            ?: throw IllegalArgumentException()

        mMusicStoreMainFragment = UgcMusicStoreMainFragment.newInstance(className)
        mMusicStoreSongsFragment = UgcMusicStoreSongsFragment.newInstance(SongListType.NORMAL, className)

        mControlViewModel.isMainFragment.observe(this, MainFragmentObserver(this))

        // Posted so the slide starts after onCreate returns rather than inside it.
        requireViewById<FrameLayout>(R.id.layout_container).post {
            animateSlide(true) {}
        }

        overridePendingTransition(R.anim.bm, R.anim.bm)
    }

    /**
     * For isPop true, translationY runs from the screen height to 0, e.g. 1920 to 0, and
     * finishAction is never called; for false it runs from 0 to the screen height and finishAction
     * runs at the end.
     */
    fun animateSlide(
        isPop: Boolean, finishAction: () -> Unit
    ) {
        if (animating) {
            return
        }

        val valueAnim: ObjectAnimator

        if (isPop) {
            valueAnim = ObjectAnimator.ofFloat(
                requireViewById<FrameLayout>(R.id.layout_container), "translationY", ScreenUtils.getScreenHeight(this).toFloat(), 0F
            )
        } else {
            valueAnim = ObjectAnimator.ofFloat(
                requireViewById<FrameLayout>(R.id.layout_container), "translationY", 0F, ScreenUtils.getScreenHeight(this).toFloat()
            )
        }
        valueAnim.interpolator = LinearInterpolator()

        valueAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                if (!isPop) {
                    finishAction()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                animating = true
                if (isPop) {
                    // Setting the flag as the entry slide begins lets the observer add the main
                    // fragment while the container moves in.
                    mControlViewModel.isMainFragment.setValue(true)
                }
            }
        })
        valueAnim.start()
    }

    /**
     * isMain is the target state, not the fragment's role. An existing fragment is shown with an
     * animation, or hidden: at once when isMain is true, else after 300 ms only if the flag is
     * still false. A missing fragment is added from replace() under the tag only when show is
     * true.
     */
    private fun switchFragment(
        isMain: Boolean, tag: String, show: Boolean, replace: () -> Fragment
    ) {
        supportFragmentManager.findFragmentByTag(tag)?.also { fragment ->
            if (show) {
                supportFragmentManager.beginTransaction().apply {
                    val animIn = if (isMain) R.anim.bm else R.anim.bz
                    setCustomAnimations(
                        animIn, R.anim.bm
                    )
                }.show(fragment).commit()
            } else {
                if (isMain) {
                    showFragment(fragment)
                } else {
                    // The delay keeps the main fragment under the song list during its enter
                    // animation, and the recheck skips the hide if the user went back within those
                    // 300 ms.
                    mControlViewModel.runDelayed(300L) {
                        if (mControlViewModel.isMainFragment.value == false) {
                            showFragment(fragment)
                        }
                    }
                }
            }
        } ?: run {
            if (show) {
                supportFragmentManager.beginTransaction().apply {
                    val animIn = if (isMain) R.anim.bm else R.anim.bz
                    setCustomAnimations(
                        animIn, R.anim.bm
                    )
                }.add(
                    R.id.layout_container, replace(), tag
                ).commit()
            }
        }
    }

    override fun getPageName(): String {
        // Returned as this page's name.
        return "music_store"
    }

    /**
     * The onStop override below does not call super.onStop, so this method gives outside callers a
     * way to run the base implementation.
     */
    fun superOnStop() {
        super.onStop()
    }

    // Stop handling goes through the hook class instead of calling super directly
    override fun onStop() {
        UgcActivityHelper.refreshDecorView(this)
    }

    /**
     * Each change shows the fragment for the new state first, then hides the other one through the
     * same switchFragment call.
     */
    class MainFragmentObserver(private val activity: UgcMusicStoreActivity) : Observer<Boolean> {
        override fun onChanged(isMainFragment: Boolean) {
            if (isMainFragment) {
                activity.switchFragment(
                    true, "music_store_main_fragment", true
                ) { activity.mMusicStoreMainFragment }

                activity.switchFragment(
                    true, "music_store_song_fragment", false
                ) { activity.mMusicStoreSongsFragment }
            } else {
                activity.switchFragment(
                    false, "music_store_song_fragment", true
                ) { activity.mMusicStoreSongsFragment }

                activity.switchFragment(
                    false, "music_store_main_fragment", false
                ) { activity.mMusicStoreMainFragment }
            }
        }
    }
}
