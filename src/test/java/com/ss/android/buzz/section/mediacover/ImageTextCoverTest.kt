/*
 * Robolectric tests bind an image-text post, its repost and a picture repost through their
 * presenters onto fresh views, then read back the text, the author name and the visibility of each
 * part. A further test checks which challenges BuzzArticleMetaInfoViewGroup.bindChallenge shows.
 * post() builds one repost JSON (group 71) whose root_item (group 70) holds a single picture and a
 * delete flag, and each test turns it into the model its presenter needs. Tests that switch
 * useNewRepostStyle on rely on settingsOff to switch it back after each test.
 */
package com.ss.android.buzz.section.mediacover

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.NoOpBuzzFeatureHook
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadExtrasMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.GalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.util.extensions.createImageRepostMediaModel
import com.ss.android.buzz.section.mediacover.config.MinimalMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.ImageCoverPresenter2
import com.ss.android.buzz.section.mediacover.presenter.ImageMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.util.extensions.createImageTextMediaModel
import com.ss.android.buzz.util.extensions.createImageTextRepostModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * An image-text post (detail type 15) and its repost as the detail page binds them, and the page's
 * meta info with a post's challenge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class ImageTextCoverTest {
    /**
     * This field is rebuilt in setUp for every test, so no view outlives its test's activity.
     */
    private lateinit var activity: FragmentActivity
    /**
     * A single event helper with no parent, shared by every presenter in the class.
     */
    private val helper = EventParamHelper(null, "test")

    @Before
    fun setUp() {
        // AppInit and GlobalState.application are set before the activity is built.
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun settingsOff() {
        // Without this reset, a test that sets the new repost style would leave it on for the
        // tests that follow.
        BuzzSettings.useNewRepostStyle.value = false
    }

    /**
     * deleted goes into root_item.delete: 0 keeps the original visible and 1 makes the repost
     * views show the deleted note. The root's single 100×100 image is the picture each cover
     * binds.
     */
    private fun post(deleted: Int = 0) = ArticleModel.parse(
        """{"group_id": 71, "item_id": 71, "title": "Look at this", "root_item": {"group_id": 70, "item_id": 70,
        "title": "Good morning", "delete": $deleted, "author": {"user_id": 5, "name": "Sari"},
        "image_list": [{"uri": "p1", "url_list": [{"url": "http://localhost/p1.jpg"}], "width": 100, "height": 100}]}}"""
    )

    @Test
    fun anImageTextPostShowsItsTextOverItsPicture() {
        val view = BuzzImageTextCardMediaView(activity)
        activity.setContentView(view)
        // Only the root post (repostArticle) is bound here, as plain image-text media, so its
        // title becomes the content text.
        ImageCoverPresenter2(view, helper, MinimalMediaCoverConfig(Locale.ENGLISH, null), null, null, RichSpanTextView.defaultConfig())
            .bindModel(post().repostArticle!!.createImageTextMediaModel())

        assertEquals("Good morning", view.requireViewById<RichSpanTextView>(R.id.content).text.toString())
        // The test takes needsRecycle returning true on the gallery cover to mean a picture was
        // bound there.
        assertTrue(view.requireViewById<SSImageView>(R.id.gallery_media_cover).needsRecycle())
    }

    @Test
    fun aRepostedImageTextPostShowsTheOriginalsAuthorAndCoverOrOnlyTheDeletedNote() {
        // The setting is switched on before the view and the presenter are built.
        BuzzSettings.useNewRepostStyle.value = true
        val view = BuzzImageTextCardMediaRepostView(activity)
        activity.setContentView(view)
        val presenter = ImageMediaCoverPresenter(view, helper, HeadExtrasMediaCoverConfig(Locale.ENGLISH, null, BuzzHeadLocaleConfig(Locale.ENGLISH, null)),
            null, null, RichSpanTextView.defaultConfig())
        // createImageTextRepostModel works on the outer post, and the original is shown inside the
        // nested image_cover_container.
        presenter.bindModel(post().createImageTextRepostModel()!!)
        val cover = view.requireViewById<BuzzImageTextCardMediaView>(R.id.image_cover_container)
        assertEquals("Good morning", cover.requireViewById<RichSpanTextView>(R.id.content).text.toString())
        assertEquals("Sari", view.requireViewById<NameIconView>(R.id.name).getNameTextView().text.toString())

        // The same presenter is bound again with a deleted root. The deleted note shows and the
        // nested cover is hidden.
        presenter.bindModel(post(deleted = 1).createImageTextRepostModel()!!)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.image_delete_view).visibility)
        assertEquals(View.GONE, cover.visibility)
    }

    @Test
    fun aRepostedPicturePostShowsTheOriginalsAuthorAndTextOrOnlyTheDeletedNote() {
        BuzzSettings.useNewRepostStyle.value = true
        val view = BuzzImageRepostMediaView(activity)
        activity.setContentView(view)
        // GalleryCoverPresenter also takes the activity, a lifecycle owner wrapping the activity's
        // lifecycle and a no-op feature hook.
        val presenter = GalleryCoverPresenter(view, helper, HeadAutoPlayMediaCoverConfig(Locale.ENGLISH, null, BuzzHeadLocaleConfig(Locale.ENGLISH, null), false),
            activity, NormalLifecycleOwner(activity.lifecycle), NoOpBuzzFeatureHook.INSTANCE, null, null)
        presenter.bindModel(post().createImageRepostMediaModel()!!)
        assertEquals("Good morning", view.requireViewById<RichSpanTextView>(R.id.content).text.toString())
        assertEquals("Sari", view.requireViewById<NameIconView>(R.id.name).getNameTextView().text.toString())
        assertEquals(View.GONE, view.requireViewById<View>(R.id.image_delete_view).visibility)

        // After the deleted root is bound, the delete note is shown and the gallery cover is gone.
        presenter.bindModel(post(deleted = 1).createImageRepostMediaModel()!!)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.image_delete_view).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.gallery_media_cover).visibility)
    }

    /**
     * Builds a challenge named Dance with the given type and reason.
     */
    private fun challenge(type: String, reason: String) = BuzzChallenge().apply { name = "Dance"; this.type = type; this.reason = reason }

    @Test
    fun theMetaInfoShowsAChallengeOnlyForAShownReasonAndATypeItsTagHasAnIconFor() {
        val meta = BuzzArticleMetaInfoViewGroup(activity)
        val tag = meta.requireViewById<BuzzArticleChallengeTagView>(R.id.tag_challenge)
        // A song type with a song reason makes the meta view visible, and its tag shows the
        // challenge name.
        meta.bindChallenge(null, challenge("song", "song"), helper)
        assertEquals(View.VISIBLE, meta.visibility)
        assertEquals("Dance", tag.requireViewById<TextView>(R.id.publish_challenge).text.toString())

        // A template type hides only the tag view.
        meta.bindChallenge(null, challenge("template", "template"), helper)
        assertEquals(View.GONE, tag.visibility)

        // A trending reason hides the whole meta view, even though the type is song.
        meta.bindChallenge(null, challenge("song", "trending"), helper)
        assertEquals(View.GONE, meta.visibility)
    }
}
