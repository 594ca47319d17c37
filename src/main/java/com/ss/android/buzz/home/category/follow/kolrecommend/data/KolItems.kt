package com.ss.android.buzz.home.category.follow.kolrecommend.data

import com.ss.android.buzz.BuzzUser

/**
 * The rows of the recommended-users list that KOLRecommendPresenter builds from a loaded page.
 */
class KolItem(val user: BuzzUser) : FollowItem()

/**
 * The last row while the repository has more pages.
 */
object LoadingItem : FollowItem()

/**
 * The last row once the repository has no more pages.
 */
object CategoryPlaceholderData : FollowItem()

/**
 * Appended after the shown users when a later page fails.
 */
object KolErrorItem : FollowItem()

/**
 * The only row when the first page fails.
 */
class RetryItem(val error: Exception) : FollowItem()

/**
 * The welcome head above the users of a follow feed's first page.
 */
class WelcomeTextData(val title: String?, val description: String?) : FollowItem()

/**
 * The user categories card of a loaded page.
 */
class UserCategoriesData(val userCard: RcmUserCard) : FollowItem()

/**
 * A repository listener that is also told when a load fails.
 */
interface KolDataListener : KolRecommendListener {
    fun onError(e: Exception)
}
