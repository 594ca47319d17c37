/*
 * Extension helpers that map a BuzzProfile to a follow model and manage the profile fragment's top
 * tabs. They build the default tab list, find a tab's position by id, and select a tab in the
 * sliding tab layout, with fallbacks when the requested index is out of range.
 */
package com.ss.android.buzz.profile.helper

import com.ss.android.bean.nativeprofile.TopTab
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.profile.BuzzNativeProfileFragment
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R

/**
 * A missing userId becomes 0 and a missing name becomes an empty string, so the follow model never
 * receives null.
 */
fun BuzzProfile.toFollowModel(): FollowModel {
    return FollowModel(
        (this.isFollowing),
        (this.userId ?: 0L),
        (this.name ?: ""),
    )
}

fun BuzzNativeProfileFragment.getDefaultTabs(): MutableList<TopTab> {
    return mutableListOf<TopTab>().apply {
        val tabs = TopTab().apply {
            id = "post"
            showName = resources.getString(R.string.ac5)
            isDefault = true
        }
        val albumTab = TopTab().apply {
            id = "album"
            showName = resources.getString(R.string.a8p)
        }
        val savedTab = TopTab().apply {
            id = "saved"
            showName = resources.getString(R.string.a8q)
        }
        add(tabs)
        add(albumTab)
        // The post tab is the default. The saved tab is appended last, and only when the
        // fragment's userId belongs to the signed-in user, so other viewers get two tabs.
        if (AccountServiceHolder.accountService.isCurrentUser(this@getDefaultTabs.userId)) {
            add(savedTab)
        }
    }
}

/**
 * Returns the first tab whose id matches, or -1 for an empty id or when nothing matches.
 */
fun BuzzNativeProfileFragment.getTabIndex(tabId: String): Int {
    if (StringUtils.isEmpty(tabId)) {
        return -1
    }

    topTabs.forEachIndexed { index, topTab ->
        if (topTab.id == tabId) {
            return index
        }
    }
    return -1
}

fun BuzzNativeProfileFragment.setCurrentTabByIndex(loadTabIndex: Int, clearDefault: Boolean = true) {
    if (topTabs.isEmpty()) {
        return
    }

    var currentIndex = loadTabIndex
    var hasUseDefaultTabIndex = false
    // When clearDefault is true, an index outside 0 until topTabs.size is replaced by the last tab
    // marked isDefault. For example, with tabs [post, album, saved], post as the default and
    // loadTabIndex 5, tab 0 is selected.
    if (!(loadTabIndex < topTabs.size && loadTabIndex >= 0) && clearDefault) {
        topTabs.forEachIndexed { index, topTab ->
            if (topTab.isDefault) {
                hasUseDefaultTabIndex = true
                currentIndex = index
            }
        }
    }

    // If the index is still out of range (no default tab, or clearDefault is false), it falls back
    // to the post tab's index. That index is -1 when there is no post tab, and it is passed to
    // setCurrentTab as it is.
    if (!hasUseDefaultTabIndex && (currentIndex >= topTabs.size || currentIndex < 0)) {
        currentIndex = getTabIndex("post")
    }
    requireView().requireViewById<SlidingTabLayout>(R.id.profile_sliding_tabs)
        .setCurrentTab(currentIndex)
}
