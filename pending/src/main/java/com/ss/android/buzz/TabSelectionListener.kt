/*
 * Reacts to feed tab bar events for the main fragment. Selecting a tab swaps content: the tab
 * remembered in selectedTab is hidden and torn down before the new tab is shown. Choosing the
 * profile tab is asynchronous. pendingRefresh stays true while verifyJumpToMeTab runs, and other
 * selections are dropped during that time. The callback then clears the flag and either switches
 * tabs or reports the tab that stays selected. Selecting or reselecting the following tab never
 * switches tabs; it calls onClickUgcFabStatic instead.
 */
package com.ss.android.buzz

import android.view.View
import com.ss.android.application.article.feed.view.FeedTab
import com.ss.android.application.article.feed.view.FeedTabListener
import com.ss.android.buzz.eventbus.SelectTabEvent
import com.ss.android.buzz.position.BuzzPositionListener
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class TabSelectionListener(private val fragment: BuzzMainFragment) : FeedTabListener {
    override fun onTabUnselected(feedTab: FeedTab?) {
        feedTab?.let {
            // The outgoing tab is remembered only if its info asks to keep it and no profile check
            // is pending. Otherwise selectedTab keeps its earlier value, which may be null.
            if (!fragment.pendingRefresh && feedTab.tabInfo().keepSelected) {
                fragment.selectedTab = feedTab
            }
        }
    }

    override fun onTabReselected(feedTab: FeedTab?) {
        feedTab?.run {
            // Reselecting any other tab tells the current child fragment that its position changed
            // and passes the tab id to selectedTabData().
            if (tabInfo().id == BuzzMainFragment.IdFollowingTab) {
                fragment.onClickUgcFabStatic()
            } else {
                (fragment.currentChildFragment() as? BuzzPositionListener)?.onPositionChanged(tabInfo().id)
                fragment.mainViewModel?.selectedTabData()?.b(tabInfo().id)
            }
        }
    }

    override fun onTabSelected(feedTab: FeedTab?) {
        feedTab?.run {
            // While a profile check is pending, the selection is dropped, so setCurrentTab is not
            // called for it.
            if (fragment.pendingRefresh) {
                return
            }

            if (tabInfo().id == BuzzMainFragment.IdFollowingTab) {
                fragment.onClickUgcFabStatic()
            } else {
                fragment.setCurrentTab(feedTab)

                // Order matters here. The remembered tab is hidden, set up with false and then
                // cleared before the incoming tab is shown. If no tab is remembered, only the
                // incoming tab is updated.
                fun doSelectTab() {
                    fragment.selectedTab?.run {
                        fragment.updateTabState(this, visible = false)
                        fragment.setupFragment(this, false)
                        fragment.selectedTab = null
                    }
                    fragment.updateTabState(feedTab, visible = true)
                    fragment.setupFragment(feedTab, true)
                }

                // This runs when the profile check finishes. It clears pendingRefresh first, so
                // later selections work again even if the view is no longer valid.
                fun profileCallback(hasUpdate: Boolean) {
                    fragment.pendingRefresh = false
                    if (!fragment.isViewValid()) {
                        return
                    }

                    // When hasUpdate is true, the switch to the profile tab goes ahead: profile
                    // entry params are recorded, the invite views are hidden, and then the tabs
                    // are swapped.
                    if(hasUpdate) {

                        fragment.eventParamHelper.addBusinessParam("enter_profile_click_by", "me_tab")

                        fragment.eventParamHelper.addBusinessParam("enter_profile_position", "me_tab_page")

                        (fragment.findCachedView(R.id.invite_contact) as SSImageView?)?.visibility =
                            View.GONE
                        fragment.isDebugViewVisible = false
                        (fragment.findCachedView(R.id.invite_contact_icon_badge) as SSImageView).visibility =
                            View.INVISIBLE
                        doSelectTab()
                    } else {
                        // Not switched to the profile tab: report the tab that stays selected
                        fragment.handleSelectTab(SelectTabEvent(fragment.getTabTitle(fragment.selectedTab?.tabInfo()?.id ?: BuzzMainFragment.DefaultTab)
                            ?: "General"))
                    }
                }

                // The profile tab does not switch right away. pendingRefresh blocks other
                // selections until verifyJumpToMeTab calls profileCallback.
                if (tabInfo().id == BuzzMainFragment.IdProfileTab) {
                    fragment.pendingRefresh = true
                    fragment.verifyJumpToMeTab(::profileCallback)
                } else {
                    // The video, US and history tabs hide the invite button, and every other tab
                    // shows it. After that, the tab is swapped in immediately.
                    if ((tabInfo().id == BuzzMainFragment.IdVideoTab) || (tabInfo().id == BuzzMainFragment.IdUSTab) || (tabInfo().id == BuzzMainFragment.IdHistoryTab)) {
                        fragment.isDebugViewVisible = false
                        (fragment.findCachedView(R.id.invite_contact) as SSImageView?)?.visibility =
                            View.GONE
                    } else {
                        fragment.isDebugViewVisible = true
                        fragment.showInviteContactStatic()
                    }
                    doSelectTab()
                }
            }
        }
    }
}
