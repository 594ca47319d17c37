package com.bytedance.i18n.ugc.publish.title.mention

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.FragmentFactory
import com.ss.android.buzz.TopicUserProvider

/*
 * The names the mention popup calls the search module's picker factory and pick holder by.
 */

/** The user picker: the factory's child fragment (the "post_user" picker). */
fun FragmentFactory.createUserSearchFragment(args: Bundle): Fragment = createChildFragment(args)

/** The topic picker: the factory's main fragment (the "post_topic" picker). */
fun FragmentFactory.createTopicSearchFragment(args: Bundle): Fragment = createFragment(args)

/** Hands what is typed after '@' or '#' to the open picker's search. */
fun TopicUserProvider.updateSearchQuery(activity: FragmentActivity?, query: String) = search(activity, query)

/** The mentioned user's id for a mention span, else null. */
val TitleRichContent.userId: Long?
    get() = if (isMention) id else null
