/*
 * Shows a splash background for 2.5 seconds after the view is created, fades it out, and only then
 * builds a three-page pager of guide fragments with a page indicator and navigation buttons.
 * onViewCreated launches a main-context coroutine that suspends in awaitShowSplashBg and then
 * calls hideSplashBg, whose fade end action does all pager, indicator and listener setup. Page
 * selection keeps the indicator in step and, on the last page, sets scanAllGuide, whose observer
 * swaps btn_left and btn_right for the leave_guide view. Both btn_left and leave_guide finish the
 * host activity.
 */
package com.ss.android.buzz.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ss.android.buzz.upgrade.model.BabeNewUserUpgradeConfig
import com.ss.android.buzz.view.BannerIndicatorView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsFragment
import id.co.quavinia.R
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BabeNewUserUpgradeFragment : AbsFragment() {
    /**
     * The observer acts only on a false-to-true change, so setting true again does nothing; the
     * shown code never sets it back to false, so once the last page is selected the two buttons
     * stay hidden.
     */
    private var scanAllGuide: Boolean by Delegates.observable(false) { _, old, new ->
        if (new && old != new) {
            requireView().requireViewById<SSTextView>(R.id.leave_guide).visibility = View.VISIBLE
            requireView().requireViewById<SSTextView>(R.id.btn_right).visibility = View.GONE
            requireView().requireViewById<SSTextView>(R.id.btn_left).visibility = View.GONE
        }
    }

    /**
     * Fades bg_splash to transparent over 250 ms; the pager gets no adapter and the buttons no
     * listeners until this fade has finished.
     */
    private fun hideSplashBg() {
        requireView().requireViewById<SSImageView>(R.id.bg_splash).animate().alpha(0f)
            .setDuration(250L).withEndAction {
                // The end action runs after the fade, so if isVisibleToUser is false at that
                // moment the splash stays in the layout and none of the setup below happens.
                if (!isVisibleToUser) return@withEndAction
                requireView().requireViewById<SSImageView>(R.id.bg_splash).visibility = View.GONE
                // The adapter and listeners below all capture this same list, so its size (three)
                // sets the page count, the indicator count and the last-page checks.
                val configs = buildConfigs()
                val vp = requireView().requireViewById<ViewPager>(R.id.vp)
                // Pages are child fragments held by childFragmentManager, and the page at position
                // pos is built from configs[pos].
                vp.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                    override fun getCount() = configs.size
                    override fun getItem(pos: Int): Fragment =
                        BabeNewUserGuideFragment.newInstance(configs[pos])
                }
                // Starts the indicator at index 0, matching the pager's initial item.
                requireView().requireViewById<BannerIndicatorView>(R.id.indicator_layout).setPagesAndSelected(
                    configs.size, 0
                )
                vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) = Unit
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
                    override fun onPageSelected(position: Int) {
                        requireView().requireViewById<BannerIndicatorView>(R.id.indicator_layout).setSelectedIndex(position)
                        // With three configs the last index is 2, so selecting page 2 sets
                        // scanAllGuide and hides the buttons.
                        if (position == configs.size - 1) {
                            scanAllGuide = true
                        }
                    }
                })
                requireView().requireViewById<SSTextView>(R.id.btn_right).setOnClickListener(object :
                    DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onSingleClick(v: View?) {
                        if (v != null) {
                            // The current page is read from the indicator rather than the pager;
                            // onPageSelected keeps the two in step.
                            val currIndex = requireView().requireViewById<BannerIndicatorView>(R.id.indicator_layout).getSelectedIndex()
                            // Wraps around: index 0 goes to 1, 1 goes to 2, and 2 goes back to 0.
                            val nextIndex = if (currIndex == configs.size - 1) 0 else currIndex + 1
                            val vp = requireView().requireViewById<ViewPager>(R.id.vp)
                            vp.setCurrentItem(nextIndex)
                        }
                    }
                })
                requireView().requireViewById<SSTextView>(R.id.btn_left).setOnClickListener(object : DebouncedClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL
                ) {
                    override fun onSingleClick(v: View?) {
                        if (v != null) {
                            // If the fragment has no activity at click time, the click does
                            // nothing.
                            activity?.finish()
                        }
                    }
                })
                requireView().requireViewById<SSTextView>(R.id.leave_guide).setOnClickListener(object : DebouncedClickListener(
                    DebouncedClickListener.DEFAULT_INTERVAL
                ) {
                    override fun onSingleClick(v: View?) {
                        if (v != null) {
                            activity?.finish()
                        }
                    }
                })
            }
    }

    private fun buildConfigs(): List<BabeNewUserUpgradeConfig> {
        val res = requireContext().resources
        return listOf(
            BabeNewUserUpgradeConfig(
                res.getString(R.string.arr),
                res.getString(R.string.arq),
                R.drawable.ac_
            ),
            BabeNewUserUpgradeConfig(
                res.getString(R.string.art),
                res.getString(R.string.ars),
                R.drawable.aca
            ),
            BabeNewUserUpgradeConfig(
                res.getString(R.string.arv),
                res.getString(R.string.aru),
                R.drawable.acb
            )
        )
    }

    /**
     * Suspends the caller for 2,500 ms on the background context; withContext then resumes the
     * caller in its own context.
     */
    suspend fun awaitShowSplashBg() {
        withContext(ThreadPools.backgroundContext()) {
            kotlinx.coroutines.delay(2_500)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the main context, so hideSplashBg touches views from the main thread after
        // the delay.
        launch(ThreadPools.mainContext()) {
            awaitShowSplashBg()
            hideSplashBg()
        }
    }

    /**
     * Inflated with attachToRoot false, because the fragment manager adds the returned view to the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.re,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
