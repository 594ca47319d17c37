/*
 * Binds a real UserHeadSection inside a bare FragmentActivity and checks what the head view shows
 * for different authors. Each bindHead call walks the full sequence: app init, config and helper,
 * inflation, onViewCreated, jigsaw data, head model, then onBind. It returns the inflated root,
 * and the root's visibility tells whether the head is shown. Sign-in state and Glide outlive a
 * single test, so the @After hook clears both.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bytedance.i18n.android.jigsaw.card.data.JigsawData
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.google.gson.Gson
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.util.extensions.createHeadInfoModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import host.waitFor
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.util.Locale

/**
 * The feed card's user head, set up and bound the way a card binder does it: the head config and
 * the event helper first, then the head model of the card's article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserHeadSectionTest {
    /**
     * Runs after every test, so the sign-in made in headRules and an avatar load started by the
     * server test don't leak into the next test.
     */
    @After
    fun logOut() {
        SpipeData.instance().logout()
        Glide.tearDown()
    }

    /**
     * Each call builds a fresh activity and section. hideForSelf defaults to false, so only the
     * own-post checks in headRules turn it on.
     */
    private fun bindHead(article: ArticleModel, hideForSelf: Boolean = false): View {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val section = UserHeadSection(activity)
        section.headConfig = BuzzHeadConfig(null, Locale.US, true, true).also { it.hideForSelf = hideForSelf }
        section.eventParamHelper = EventParamHelper(null, "feed")
        section.inflater = LayoutInflater.from(activity)
        val root = section.createSectionView(FrameLayout(activity), true)
        section.onViewCreated()
        section.bindJigsawData(JigsawData())
        // The head model is derived from the article by createHeadInfoModel and pushed through the
        // section's binding before onBind runs.
        section.headInfoBinding.value = article.createHeadInfoModel()
        section.onBind(null)
        return root
    }

    /**
     * groupId 11 is fixed and only the author varies; a null user gives an article with no author.
     */
    private fun article(user: BuzzUserInfo2?) = ArticleModel().apply { groupId = 11; this.user = user }

    @Test
    fun headShowsTheAuthorOfTheCardsArticle() {
        val head = bindHead(article(BuzzUserInfo2(userId = 7, name = "Ayu Lestari", description = "Food writer")))
        assertEquals(View.VISIBLE, head.visibility)
        // The name is read from NameIconView's inner text view, not from the compound view itself.
        assertEquals("Ayu Lestari", head.requireViewById<NameIconView>(R.id.name).getNameTextView().text.toString())
        assertEquals("Food writer", head.requireViewById<SSTextView>(R.id.description).text.toString())
    }

    @Test
    fun headRules() {
        // A distance goes before the author's description.
        val near = bindHead(article(BuzzUserInfo2(userId = 7, name = "Ayu", description = "Food writer")).apply { distance = "2 km" })
        // The description field holds exactly the distance, so the author's "Food writer" is not
        // shown alongside it.
        assertEquals("2 km", near.requireViewById<SSTextView>(R.id.description).text.toString())
        // No author: no head.
        assertEquals(View.GONE, bindHead(article(null)).visibility)
        // The own post under a config that hides it for its author; another author's stays.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "7" })
        // The sign-in above must come before both binds. It stays in effect until logOut runs
        // after the test.
        assertEquals(View.GONE, bindHead(article(BuzzUserInfo2(userId = 7, name = "Ayu")), hideForSelf = true).visibility)
        assertEquals(View.VISIBLE, bindHead(article(BuzzUserInfo2(userId = 8, name = "Budi")), hideForSelf = true).visibility)
    }

    /** The author's avatar as the stream sends it (a url list) is fetched from the server into the head's avatar. */
    @Test
    fun headShowsTheAuthorsAvatarFromTheServer() {
        // Port 0 lets the stub pick its own port, later read back through port(). Its image table
        // serves avatar_5.png as a solid colour, and use closes the server when the block ends.
        StubServerFixture.start(0, """{"images": {"avatar_5.png": "#8e24aa"}}""").use { stub ->
            val author = Gson().fromJson("""{"user_id": 5, "name": "Budi", "avatar": {"url_list":
                [{"url": "http://localhost:${stub.port()}/images/avatar_5.png"}]}}""", BuzzUserInfo2::class.java)
            // getAvatarIcon gives the image view that the avatar is loaded into.
            val icon = bindHead(article(author)).requireViewById<AvatarView>(R.id.avatar).getAvatarIcon()
            // The image arrives asynchronously, so the test polls until the drawable is a
            // BitmapDrawable.
            val bitmap = waitFor { (icon.drawable as? BitmapDrawable)?.bitmap }
            // The centre pixel must be 8e24aa with full alpha (0xff), which is the colour the stub
            // served for avatar_5.png.
            assertEquals(0xff8e24aa.toInt(), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        }
    }
}
