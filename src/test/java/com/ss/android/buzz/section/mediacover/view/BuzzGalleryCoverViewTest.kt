/*
 * Drives BuzzGalleryCoverView through BuzzGalleryCoverPresenter under Robolectric. setUp builds an
 * activity, the view and a presenter bound to that view. Each test binds a model made by post and
 * reads the children of the view's feed_item_cover group. The first test checks that there is one
 * ImageMultiImageViewItem per picture, each tagged with its position. It also checks that a tap
 * registers the item with TouchTileImageFragment.rectProvider and starts BuzzPurePhotoViewActivity
 * with that position and the whole list. The second test binds twice and checks that item views
 * are reused from the view's pool and are reset when handed back.
 */
package com.ss.android.buzz.section.mediacover.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.NoOpBuzzFeatureHook
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.profile.header.photoview.BuzzPurePhotoViewActivity
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.presenter.BuzzGalleryCoverPresenter
import com.ss.android.buzz.util.extensions.createGalleryCoverModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * A picture post's gallery cover as the detail page builds it: the first commit's presenter binds
 * the post's gallery model into BuzzGalleryCoverView, which lays the pictures out from its pool.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class BuzzGalleryCoverViewTest {
    /**
     * Recreated by setUp before every test, so no test sees another's laid-out items.
     */
    private lateinit var view: BuzzGalleryCoverView
    private lateinit var presenter: BuzzGalleryCoverPresenter

    @Before
    fun setUp() {
        // The app init and GlobalState.application are set before any view or presenter is built,
        // so both find the test application in place.
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The presenter opens the viewer from the app's current activity, which an earlier test may have set.
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(activity)
        // The view is never added to the activity's layout; the presenter alone fills it.
        view = BuzzGalleryCoverView(activity)
        // The presenter gets the view, event params for a "detail" page, an English cover config,
        // the activity's lifecycle and a no-op feature hook; the last two arguments are null.
        presenter = BuzzGalleryCoverPresenter(
            view, EventParamHelper(null, "detail"), FlaggedMediaCoverConfig(Locale.ENGLISH, true, null),
            NormalLifecycleOwner(activity.lifecycle), NoOpBuzzFeatureHook.INSTANCE, null, null
        )
    }

    /**
     * Builds a post whose pictures are all 600 by 400 JPEGs with the given uris, then turns it
     * into a gallery model with false, the same call the model test uses for a picture list.
     */
    private fun post(vararg uris: String) = ArticleModel().apply {
        groupId = 7
        imageList = uris.map { BzImage(uri = it, width = 600, height = 400, mimeType = "image/jpeg") }.toMutableList()
    }.createGalleryCoverModel(false)

    /**
     * Children of the cover container in layout order; the position tags checked below show that
     * this order matches the picture order.
     */
    private fun items() = view.findViewById<ViewGroup>(R.id.feed_item_cover)!!.children.toList()

    @Test
    fun aPicturePostShowsEachPictureAndATapPointsTheViewerAtIt() {
        presenter.bindModel(post("a", "b", "c"))

        val items = items()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(3, items.size)
        items.forEachIndexed { index, item ->
            assertTrue(item is ImageMultiImageViewItem)
            // Each image carries its index under gallery_item_position, so item i holds tag i (0,
            // 1, 2 for three pictures).
            assertEquals(index, item.findViewById<View>(R.id.image)!!.getTag(R.id.gallery_item_position))
        }
        items[1].findViewById<View>(R.id.image)!!.performClick()
        // Tapping the second item hands that item to the photo viewer's rect provider as the
        // target view for position 1.
        assertSame(items[1], TouchTileImageFragment.rectProvider!!.getTargetView(1))
        // The route //buzz/profile/photo opens the full-screen viewer on the tapped picture.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started intent carries the tapped index as "position" (1 here) and all three
        // pictures under "image_list".
        assertEquals(BuzzPurePhotoViewActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("position", -1))
        assertEquals(3, started.getParcelableArrayListExtra<BzImage>("image_list")!!.size)
    }

    @Test
    fun aRebindHandsThePicturesBackToThePoolAndTakesThemAgain() {
        // Two items are laid out first; the rebind with one picture returns both to the pool and
        // takes one back.
        presenter.bindModel(post("a", "b"))
        val first = items()

        presenter.bindModel(post("c"))
        val again = items()
        assertEquals(1, again.size)
        // The single item now shown is one of the two from the first bind, not a newly made view.
        assertTrue(again[0] in first)
        // The one left in the pool was reset when it went back.
        assertTrue((first.single { it !in again } as ImageMultiImageViewItem).isEmpty())
    }
}
