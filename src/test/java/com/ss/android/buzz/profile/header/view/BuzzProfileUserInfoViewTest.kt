/*
 * Exercises the profile user-info header's bindData: where the name and alias go, the description,
 * and the tag row built inside a FlexboxLayout. Each test builds the view on the Robolectric
 * application and reads child views by id. The last test signs in through SpipeData so that the
 * bound profile counts as the viewer's own. The @After hook logs out so that state does not carry
 * into later tests.
 */
package com.ss.android.buzz.profile.header.view

import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.Tag
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuzzProfileUserInfoViewTest {
    @After
    fun signOut() {
        SpipeData.instance().logout()
    }

    /**
     * Collects the tag labels in child order, so the assertions check ordering as well as content;
     * each child must hold a tag_text TextView or requireViewById throws.
     */
    private fun tagTexts(view: BuzzProfileUserInfoView): List<String> {
        val tags = view.requireViewById<FlexboxLayout>(R.id.fl_profile_tag)
        return (0 until tags.childCount).map { tags.getChildAt(it).requireViewById<TextView>(R.id.tag_text).text.toString() }
    }

    @Test
    fun showsTheUsersNameDescriptionAndTagsShortestFirst() {
        val view = BuzzProfileUserInfoView(RuntimeEnvironment.getApplication())
        view.bindData(
            BuzzProfile(
                userId = 7L, name = "Ayu", description = "Coffee and trains",
                userTags = mutableListOf(Tag("region", "Jakarta"), Tag("gender", "Leo"))
            )
        )
        assertEquals("Ayu", view.requireViewById<TextView>(R.id.author_name).text.toString())
        // Without an alias, the secondary name line is hidden and the name alone sits in
        // author_name.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.user_name).visibility)
        assertEquals("Coffee and trains", view.requireViewById<TextView>(R.id.tv_profile_desc).text.toString())
        // "Leo" (3 characters) is given second but comes first, ahead of "Jakarta" (7 characters),
        // so the tags are ordered by text length.
        assertEquals(listOf("Leo", "Jakarta"), tagTexts(view))
    }

    @Test
    fun anAliasLeadsWithTheNameBesideIt() {
        val view = BuzzProfileUserInfoView(RuntimeEnvironment.getApplication())
        view.bindData(BuzzProfile(userId = 7L, name = "Ayu", alias = "Cousin"))
        assertEquals("Cousin", view.requireViewById<TextView>(R.id.author_name).text.toString())
        assertEquals("Ayu", view.requireViewById<TextView>(R.id.user_name).text.toString())
        // Someone else's profile without tags hides the tag row.
        assertEquals(View.GONE, view.requireViewById<View>(R.id.fl_profile_tag).visibility)
    }

    @Test
    fun theOwnProfileWithoutTagsOrDescriptionInvitesToAddThem() {
        // Signs in as user "7", which matches the bound profile's userId 7L and so makes this the
        // viewer's own profile.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "7" })
        val view = BuzzProfileUserInfoView(RuntimeEnvironment.getApplication())
        view.bindData(BuzzProfile(userId = 7L, name = "Ayu"))
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.tv_profile_desc_guide).visibility)
        // With no tags of its own, the row holds a single child whose text is the a8n string
        // resource.
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.a8n)), tagTexts(view))
    }
}
