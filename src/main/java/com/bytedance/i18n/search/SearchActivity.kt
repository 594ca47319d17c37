/*
 * Hosts the search screen: it adds a SearchFragment that gets the launch extras, sets up fade and
 * shared-element transitions, and shares a SearchViewModel with it. The first load is fired once
 * per launch, at the end of the enter transition when the "transition" extra is true, otherwise
 * when the enter animation completes. A rightward swipe of more than half the screen width clears
 * the search, through the same view model. onStop defers to SearchTransitionHelper rather than
 * calling super itself.
 */
package com.bytedance.i18n.search

import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.view.MotionEvent
import androidx.activity.viewModels
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class SearchActivity : BuzzAbsActivity() {
    private var touchStartX: Float = 0f
    private var swiping: Boolean = false
    private var swipeEnabled: Boolean = true
    private var autoShowKeyboard: Boolean = true
    private val searchViewModel: SearchViewModel by viewModels()

    private fun clearSearchIfEnabled() {
        searchViewModel.triggerClearIfEnabled()
    }

    private fun triggerInitialLoad() {
        // Runs only while autoShowKeyboard is still true and no "extra_search_data" was passed;
        // clearing the flag keeps the load from firing a second time.
        if (autoShowKeyboard && intent.getStringExtra("extra_search_data") == null) {
            searchViewModel.triggerLoadMore()
            autoShowKeyboard = false
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        val intent = intent
        // Launches without the "transition" extra load here; with it, the enter-transition
        // listener loads instead, so only one of the two paths fires.
        if (intent == null || !intent.getBooleanExtra("transition", false)) {
            triggerInitialLoad()
        }
    }

    private fun setupSharedTransitions() {
        // Transitions are set only on API 22 and above; each lasts 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val changeBounds = ChangeBounds()
            changeBounds.setDuration(200L)
            window.sharedElementEnterTransition = changeBounds
            val fade = Fade()
            fade.setDuration(200L)
            window.enterTransition = fade
            val fade2 = Fade()
            fade2.setDuration(200L)
            window.exitTransition = fade2
            val enterTransition = window?.enterTransition
            if (enterTransition != null) {
                enterTransition.addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        val intent = this@SearchActivity.intent
                        // Mirrors onEnterAnimationComplete: this path loads only when the
                        // "transition" extra is true.
                        if (intent != null && intent.getBooleanExtra("transition", false)) {
                            triggerInitialLoad()
                        }
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {
                    }

                    override fun onTransitionStart(transition: Transition) {
                    }
                })
            }
        }
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        // DOWN records the start x and resets the swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartX = motionEvent.x
            swiping = false
        } else if (action != MotionEvent.ACTION_UP) {
            // A swipe counts only on a rightward move while the view model is enabled, latched
            // once per gesture. Example: on a 1080 px screen the move must exceed 540 px past the
            // DOWN point.
            if (action == MotionEvent.ACTION_MOVE && searchViewModel.enabled) {
                val x = motionEvent.x - touchStartX
                if (x > 0 && swipeEnabled && !swiping && Math.abs(x) > DimenUtils.getScreenWidth(this) / 2) {
                    swiping = true
                }
            }
        } else if (searchViewModel.enabled && swiping) {
            // Lifting the finger after a latched swipe clears the search, then resets the flag for
            // the next gesture.
            clearSearchIfEnabled()
            swiping = false
        }
        // The event always reaches super, so child views still get every touch.
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.a14)
        // A missing "auto_show_keyboard" extra defaults to true, which lets triggerInitialLoad
        // run.
        autoShowKeyboard = intent.getBooleanExtra("auto_show_keyboard", true)
        val extras = intent.extras ?: Bundle()
        // After recreation the fragment manager has already restored the fragment, so one is added
        // only when the container is empty, which avoids a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val searchFragment = SearchFragment()
            searchFragment.arguments = extras
            supportFragmentManager.beginTransaction().add(R.id.container, searchFragment).commit()
        }
        setupSharedTransitions()
    }

    /**
     * Exposes the superclass onStop, which the override below does not call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        SearchTransitionHelper.prepareEnterTransition(this)
    }
}
