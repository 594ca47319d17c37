/*
 * Drives the post detail activity under Robolectric along three paths. The first is a feed card's
 * action bar whose comment tap is followed to the page it starts. The second is a gallery post put
 * into ArticleCache before launch. The third is the share panel's system row, followed to the
 * chooser it starts. Every path first points AppInit and GlobalState.application at the test
 * application. It then builds the activity and idles the main looper so that posted work, such as
 * fragments and dialogs, runs before views are inspected. Started activities are not launched;
 * they are read back from the shadow as recorded intents.
 */
package com.ss.android.buzz.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.mediacover.view.GalleryNineGridView
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import id.co.quavinia.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A feed card's comment tap opens the post's detail page on its comment section, with its comment
 * and like tabs and the comment bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.detail.page"]) // own sandbox: the app's start runs here first
class BuzzDetailPageTest {
    companion object {
        /**
         * One image entry whose URL is an inline data URI rather than a network address.
         */
        private const val PIC = "{\"url_list\": [{\"url\": \"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoPN4CAAOZAc0ec9KlAAAAAElFTkSuQmCC\"}]}"
        /**
         * image_list holds PIC twice, which is why the gallery grid must have two children. The
         * expected share text joins title and share_url with one space.
         */
        private const val GALLERY = "{\"group_id\": 52, \"item_id\": 52, \"cell_type\": 1, \"detail_type\": 7, \"title\": \"Two boats\", \"share_url\": \"https://example.com/a/52\", \"image_list\": [$PIC, $PIC]}"
        /**
         * group_id 51 is the value the started intent's group_id extra must carry.
         */
        private const val POST = "{\"group_id\": 51, \"item_id\": 51, \"content\": \"Rain all week in the hills\", \"comment_count\": 2}"
    }

    @Test
    fun aCardsCommentTapOpensThePostsDetailPageOnItsComments() {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        // A bare FragmentActivity plays the feed host; setup runs it through create, start and
        // resume.
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(feed)
        feed.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        // The bar is found by its view id; the !! fails the test at once if addActionBar added
        // nothing.
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, Locale.ENGLISH
        )
        val presenter = BuzzActionBarPresenter(bar, config, EventParamHelper(null, "test"))
        // The presenter must hold the parsed post's action model before the click, so that the tap
        // refers to post 51.
        presenter.restoreState(ArticleModel.parse(POST).createFeedActionModel())
        presenter.reset()

        bar.commentView!!.performClick()
        // nextStartedActivity returns the intent recorded by the click.
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(BuzzDetailContentActivity::class.java.name, intent.component?.className)
        assertEquals(51L, intent.getLongExtra("group_id", 0))
        assertEquals("comment", intent.getStringExtra("section"))
        // The recorded intent is what builds the real detail page, so its extras drive what the
        // page opens on.
        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Collects, depth first, the text of every TextView that isShown. A view hidden itself or
        // through an ancestor adds nothing.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        val shown = texts(page.window.decorView)
        // containsAll ignores order and any extra texts. The message lists everything shown when
        // it fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("Comments", "Likes", "Write a comment…")))
    }

    private fun openGalleryPost(): BuzzDetailContentActivity {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        // The post is cached under 52, the same id the intent carries, so the page can render it
        // before any request answers.
        ArticleCache.cacheArticle(52L, ArticleModel.parse(GALLERY), true)
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzDetailContentActivity::class.java)
            .putExtra("group_id", 52L).putExtra("item_id", 52L)
        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun aGalleryPostsDetailPageShowsItsPictures() {
        val grid = openGalleryPost().findViewById<GalleryNineGridView>(R.id.feed_item_cover)
        // grid?.childCount turns a missing grid into a failed equality rather than a null
        // dereference.
        assertEquals(2, grid?.childCount)
        assertTrue(grid!!.isShown)
    }

    @Test
    fun theSharePanelsSystemRowSendsThePostsTitleAndLinkToTheShareSheet() {
        val page = openGalleryPost()
        // the device's share sheet (the page starts only what some activity takes)
        val sheet = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } }
        // Registering the ResolveInfo for ACTION_CHOOSER gives a chooser intent an activity to
        // resolve to.
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), sheet)
        page.findViewById<View>(R.id.action_bar_share)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog is the share panel that the share button's click showed once the looper
        // was idled.
        val panel = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Returns the parent of the first TextView reading "Share via…", the row that takes the
        // click. The search goes depth first and stops at the first match.
        fun row(v: View): View? = if ((v as? TextView)?.text?.toString() == "Share via…") v.parent as View
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it)) } }
        row(panel.window!!.decorView)!!.performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT; its EXTRA_TEXT is the title, a space
        // and the share link.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Two boats https://example.com/a/52", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
