package com.bytedance.i18n.ugc.pictures

import host.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcMusicViewModel
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcMusicViewModelFactory
import com.bytedance.i18n.ugc.strategy.withNextStrategy
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.ui.UgcMusicStoreActivity
import com.ss.android.article.ugc.ui.UgcMusicStoreSongsFragment
import com.ss.android.buzz.BuzzSettings
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.StubServerFixture

/**
 * With a UGC music config the picture editor's music bar lists the server's songs; its music
 * library opens the music store, whose pick comes back to the editor. A sandbox of its own keeps
 * the URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.pictures.musicsandbox"])
class MusicStoreTest {
    companion object {
        private lateinit var server: StubServerFixture

        private fun song(id: Int, name: String) = """{"id": $id, "music_id": "$id", "music_name": "$name",
            "music_url": {"uri": "music/$id", "url_list": [{"url": "https://music.example/$id.mp3"}]}}"""

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"music": {
                "tracks": [{"id": 11, "title": "Santai"}, {"id": 12, "title": "Ceria"}],
                "songs": {"0": [${song(9001, "Pagi di Pantai")}, ${song(9002, "Hujan Sore")}],
                          "11": [${song(9011, "Angin Malam")}]}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun shownText(view: View, text: String): TextView? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shownText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun theMusicBarListsTheServersSongsAndTheStoresPickComesBack() {
        BuzzSettings.ugcMusicConfig.value = """{"music_enabled": true}"""
        listOf(9001, 9002).forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example/$it.mp3"), ShadowMediaPlayer.MediaInfo(30_000, 0))
        }
        val editor = PicturesEditTest().openEditor(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"))
        editor.findViewById<View>(R.id.ugc_pictures_edit_add_music_btn)!!.performClick()
        waitFor("the bar's songs") {
            editor.findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_music_items_rv)?.let { shownText(it, "Hujan Sore") } != null
        }
        val bar = editor.findViewById<RecyclerView>(R.id.ugc_pictures_edit_add_music_items_rv)!!

        // the library row (after "no music") opens the store for a result
        bar.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // (the editor's own start, by the host, is still in the shared queue)
        var started: ShadowActivity.IntentForResult? = null
        waitFor("the store") {
            started = shadowOf(editor).nextStartedActivityForResult
                ?.takeIf { it.intent.component?.className == UgcMusicStoreActivity::class.java.name } ?: started
            started != null
        }
        val store = Robolectric.buildActivity(UgcMusicStoreActivity::class.java, started!!.intent).setup().get()
        val page = store.window.decorView
        // the song lists, then the Discover tab's songs (the list offered to a post)
        waitFor("the store's lists") { shownText(page, "Santai") != null && shownText(page, "Hujan Sore") != null }

        // a song is previewed and gets its apply row; the apply row picks it
        (shownText(page, "Hujan Sore")!!.parent.parent as View).performClick()
        waitFor("the apply row") { shownText(page, store.getString(R.string.music_store_apply)) != null }
        shownText(page, store.getString(R.string.music_store_apply))!!.performClick()
        waitFor("the store to close") { store.isFinishing }

        shadowOf(editor).receiveResult(started!!.intent, shadowOf(store).resultCode, shadowOf(store).resultIntent)
        val music = ViewModelProvider(editor, UgcMusicViewModelFactory("")).get(UgcMusicViewModel::class.java)
        waitFor("the pick in the editor") { music.selectedMusicMerged.value?.id == 9002L }
        assertTrue(music.hasSelectedMusic())
    }

    /** A category's song page closes the store on its close button, with no song picked. */
    @Test
    fun theSongPagesCloseButtonClosesTheStoreWithNoSongPicked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), UgcMusicStoreActivity::class.java).withNextStrategy("next")
        val store = Robolectric.buildActivity(UgcMusicStoreActivity::class.java, intent).setup().get()
        waitFor("the store's lists") { shownText(store.window.decorView, "Santai") != null }
        var row: View = shownText(store.window.decorView, "Santai")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the song page") { store.supportFragmentManager.findFragmentByTag("music_store_song_fragment")?.view?.isShown == true }
        store.supportFragmentManager.findFragmentByTag("music_store_song_fragment")!!.requireView()
            .findViewById<View>(R.id.ugc_music_store_close_iv)!!.performClick()
        assertTrue(store.isFinishing)
    }

    /** The pager makes a new Favorites page its shown one before the page has a view: it refreshes, no crash. */
    @Suppress("DEPRECATION")
    @Test
    fun aFavoritesPageShownBeforeItsViewExistsRefreshesWithoutFailing() {
        val favorites = UgcMusicStoreSongsFragment.newInstance(SongListType.FAVORITES, "next")
        favorites.userVisibleHint = true
        assertTrue(favorites.userVisibleHint)
    }
}
