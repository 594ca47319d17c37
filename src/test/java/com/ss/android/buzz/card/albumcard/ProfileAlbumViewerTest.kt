/*
 * Feeds made-up album streams through toAlbumModel, which gives one cell per picture, and hands
 * the cells to the AlbumDataSource service the way the profile gallery page does. The first test
 * routes to the media viewer and checks its pager. The next two register an engine written in the
 * test, whose restart returns a grown store, and check when loadAlbum answers from the store and
 * when it restarts the engine. The last test recreates a picture page and checks that it keeps its
 * index. State shared between tests is AppSettingsManager's current activity, cleared after each
 * test, and the source's per-user store, dropped by updateTitle.
 */
package com.ss.android.buzz.card.albumcard

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawCallback
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler
import com.bytedance.i18n.android.jigsaw.engine.JigsawState
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.google.gson.JsonParser
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.album.transform.toAlbumModel
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.photoviewer.BuzzMediaViewerActivity
import com.ss.android.buzz.photoviewer.MediaViewerImageFragment
import com.ss.android.buzz.profile.album.AlbumDataCallback
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.buzz.profile.album.AlbumDataSource
import com.ss.android.buzz.profile.album.AlbumMediaItem
import id.co.quavinia.R
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile gallery's pictures, as the album tab's stream transform makes them and the tab hands
 * them to the album source, open in the media viewer, which pages through them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.card.albumcard"]) // own sandbox
class ProfileAlbumViewerTest {
    /**
     * The author of every made-up post, and also the key under which the source keeps a user's
     * store and engine.
     */
    private val userId = "4242"

    @After
    fun tearDown() {
        // Cleared so the host activity set during a test does not remain the current activity for
        // later tests.
        AppSettingsManager.getInstance().currentActivityRef = null
    }

    @Test
    fun theViewerPagesThroughTheProfileAlbum() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(host)
        // The album tab's (category 556) stream answer: one post with three pictures, one with one.
        val stream = JsonParser().parse(
            "{\"message\": \"success\", \"data\": {\"has_more\": false, \"items\": [" +
                post(501, 1700000500, 3) + ", " + post(502, 1700000400, 1) + "]}}"
        ).asJsonObject
        // Each picture becomes its own cell with id "<group>_<index>": post 501's three pictures
        // give 501_0 to 501_2 and post 502's one gives 502_0, in stream order.
        val cells = toAlbumModel(stream).data!!.streamItems!!
        assertEquals(listOf("501_0", "501_1", "501_2", "502_0"), cells.map { (it as AlbumCardModel).albumId })

        // What the gallery page does with its engine's store and its cards' articles.
        val source = ServiceFactory.getService(AlbumDataSource::class.java)
        // The source now holds all four cells for this user, and the viewer reads them through the
        // profile-gallery fetcher named in the route.
        source.loadAlbumWithFetcher(userId, CardDataStore(cells.toMutableList(), JigsawState()))
        val batch = LongSparseArray<ArticleModel>()
        // Post 501's cells share one group id, so later puts replace earlier ones and the batch
        // ends with one article per post, two entries.
        cells.forEach { cell -> (cell as AlbumCardModel).item?.let { batch.put(it.groupId, it) } }
        // The viewer finds this batch by the holder id, which is passed as extra_batch_cache_id.
        val holderId = ArticleCache.generateRandomId()
        ArticleCache.putHolder(holderId, batch)
        // Position 1 is the second picture, 501_1; the route only records the start intent on the
        // host's shadow, and the viewer is then built from that intent.
        Router.buildRoute(host, "//buzz/mediaviewer")
            .withParam("user_id", userId)
            .withParam("extra_positon", 1)
            .withParam("extra_action", false)
            .withParam("album_fetcher_name", AlbumDataFetcherName.FETCHER_PROFILE_GALLERY.name)
            .withParam("extra_from", "profile")
            .withParam("category_name", "556")
            .withParam("extra_batch_cache_id", holderId)
            .withParam("is_self_homepage", 0).open()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BuzzMediaViewerActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BuzzMediaViewerActivity::class.java, intent).setup().get()
        // Idling runs the posted loading so the pager has its adapter and a current page before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        val pager = page.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        // Every picture of both posts is its own page, four in all, rather than one page per post.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertTrue(page.currentFragment is MediaViewerImageFragment)
        // The tip is one-based: current item 1 of 4 shows as 2/4.
        assertEquals("2/4", page.findViewById<TextView>(R.id.indexTips).text.toString())
        page.finish()
    }

    @Test
    fun theNextPageComesFromTheGalleryPagesEngine() {
        val cells = { json: String -> toAlbumModel(JsonParser().parse(json).asJsonObject).data!!.streamItems!! }
        // The first page holds post 601's two pictures; the next page adds one picture of post
        // 602, whose behot_time is earlier.
        val firstPage = cells("{\"message\": \"success\", \"data\": {\"items\": [" + post(601, 1700000600, 2) + "]}}")
        val withNextPage = firstPage + cells("{\"message\": \"success\", \"data\": {\"items\": [" + post(602, 1700000300, 1) + "]}}")
        // The gallery page's engine (a double): it answers a restart with the store grown by a page.
        val restarts = mutableListOf<JigsawCoreEngineParam>()
        val engine = object : JigsawEngineHandler {
            override fun start(param: JigsawCoreEngineParam, store: CardDataStore?, callback: JigsawCallback) = Unit
            override fun stop() = Unit
            override fun getStatus(): Int = 0
            override fun restart(param: JigsawCoreEngineParam, store: CardDataStore?, callback: JigsawCallback) {
                // Each restart's parameters are recorded so the test can check what the engine was
                // asked to load.
                restarts.add(param)
                callback.onResult(CardDataStore(withNextPage.toMutableList(), JigsawState()))
            }
        }
        val source = ServiceFactory.getService(AlbumDataSource::class.java)
        // Registers the engine under page id 7 for this user; updateTitle with the same id ends it
        // further down.
        source.requestAlbumPage(7, engine, userId)
        source.loadAlbumWithFetcher(userId, CardDataStore(firstPage.toMutableList(), JigsawState().apply { finished = true }))
        val loaded = mutableListOf<Pair<List<AlbumMediaItem>, Boolean>>()
        val callback = object : AlbumDataCallback {
            override fun onCountChanged(count: Int) = Unit
            override fun onItemsLoaded(items: List<AlbumMediaItem>, hasMore: Boolean) {
                loaded.add(items to hasMore)
            }
        }

        // The first page is in the store: no request.
        source.loadAlbum(userId, 0, callback)
        // A cursor of 0 is served from the store: both of post 601's pictures come back with
        // hasMore true, and the engine is not restarted.
        assertEquals(listOf(601L, 601L), loaded[0].first.map { it.group_ID })
        assertTrue(loaded[0].second)
        assertTrue(restarts.isEmpty())

        // The viewer asks past its last picture: the engine loads on and only the newer page is handed on.
        source.loadAlbum(userId, 1700000600000, callback)
        // The cursor is post 601's behot_time 1700000600 times 1000; asking past it restarts the
        // engine once, and of the grown store only post 602's picture is handed on, with hasMore
        // false.
        assertEquals(1, restarts.size)
        assertEquals(4, restarts[0].feedType)
        assertEquals("556", restarts[0].category)
        assertEquals(userId, restarts[0].categoryParameter)
        assertEquals(listOf(602L), loaded[1].first.map { it.group_ID })
        assertFalse(loaded[1].second)

        // The gallery page closes: its engine and the user's store go.
        source.updateTitle(7, userId)
        // After updateTitle for page 7 the user's store and engine are gone, so this load hands
        // nothing on and loaded stays at two answers.
        source.loadAlbum(userId, 0, callback)
        assertEquals(2, loaded.size)
    }

    @Test
    fun aPageOlderThanTheStoreComesFromTheEngine() {
        val cells = { json: String -> toAlbumModel(JsonParser().parse(json).asJsonObject).data!!.streamItems!! }
        val stored = cells("{\"message\": \"success\", \"data\": {\"items\": [" + post(701, 1700000600, 1) + "]}}")
        // Post 702's behot_time lies before post 701's, so it belongs to a page older than
        // anything in the store.
        val withOlderPage = stored + cells("{\"message\": \"success\", \"data\": {\"items\": [" + post(702, 1700000100, 1) + "]}}")
        var restarts = 0
        val engine = object : JigsawEngineHandler {
            override fun start(param: JigsawCoreEngineParam, store: CardDataStore?, callback: JigsawCallback) = Unit
            override fun stop() = Unit
            override fun getStatus(): Int = 0
            override fun restart(param: JigsawCoreEngineParam, store: CardDataStore?, callback: JigsawCallback) {
                restarts++
                callback.onResult(CardDataStore(withOlderPage.toMutableList(), JigsawState()))
            }
        }
        val source = ServiceFactory.getService(AlbumDataSource::class.java)
        source.requestAlbumPage(8, engine, userId)
        source.loadAlbumWithFetcher(userId, CardDataStore(stored.toMutableList(), JigsawState()))
        val loaded = mutableListOf<List<AlbumMediaItem>>()
        val callback = object : AlbumDataCallback {
            override fun onCountChanged(count: Int) = Unit
            override fun onItemsLoaded(items: List<AlbumMediaItem>, hasMore: Boolean) {
                loaded.add(items)
            }
        }

        // Older than anything in the store: the engine loads the page.
        source.loadAlbum(userId, 1700000200000, callback)
        // The cursor 1700000200000 falls between post 702's 1700000100000 and post 701's
        // 1700000600000, so the store has nothing for it, the engine restarts once, and only post
        // 702 comes back.
        assertEquals(1, restarts)
        assertEquals(listOf(702L), loaded.single().map { it.group_ID })
        // Ends page 8's engine and the user's store, as the gallery page does when it closes.
        source.updateTitle(8, userId)
    }

    @Test
    fun aRecreatedPicturePageKeepsItsPosition() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val item = AlbumMediaItem(imageInfo = BzImage("https://img.example/1.jpg"))
        // Position 2 goes in through newInstance, and the "page" tag lets the test find the
        // recreated fragment afterwards.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MediaViewerImageFragment.newInstance(2, false, true, item), "page").commitNow()

        // A rotation: the page comes back through its default constructor.
        controller.recreate()
        // recreate builds a new activity and the fragment manager restores the page from saved
        // state; idling lets that restore finish.
        shadowOf(Looper.getMainLooper()).idle()
        val page = controller.get().supportFragmentManager.findFragmentByTag("page") as MediaViewerImageFragment
        // pic_ind in the page's event parameters still holds the position given at creation.
        assertEquals(2, page.mEventParamHelper.get("pic_ind"))
    }

    /**
     * Builds one image post by the test's user with the given number of 4x3 pictures, each url
     * naming the post and picture index; the test's cursors compare behot_time times 1000.
     */
    private fun post(id: Long, hotTime: Long, pictures: Int): String =
        "{\"group_id\": $id, \"item_id\": $id, \"article_class\": \"Image\", \"behot_time\": $hotTime, " +
            "\"title\": \"post $id\", \"author\": {\"user_id\": $userId, \"name\": \"Sari\"}, \"image_list\": [" +
            (0 until pictures).joinToString(", ") {
                "{\"url_list\": [{\"url\": \"https://img.example/$id-$it.jpg\"}], \"width\": 4, \"height\": 3}"
            } + "]}"
}
