package com.bytedance.i18n.search.model

import androidx.fragment.app.Fragment

/**
 * One tab of the search result page: its page, its title, and the server's tab type (1 all,
 * 2 latest, 3 users, 4 topics, 5 photos, 6 videos, 7 in topic) as its id.
 */
class SearchTab(var fragment: Fragment, tabTitle: String, index: Int) {
    val title: String = tabTitle
    val tabId: Long = index.toLong()
}
