/*
 * A closed set of list rows, with a user row that may be highlighted.
 */
package com.bytedance.i18n.search.ugc.user.model

import com.bytedance.i18n.search.model.SearchSugData

sealed class SearchUserItem {

    class UserItem(val user: SearchSugData, val highlighted: Boolean = false) : SearchUserItem()
}
