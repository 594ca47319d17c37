/*
 * Keeps the in-memory list of word-background categories that BackgroundFetcher reads and
 * overwrites. At startup the list is seeded with one locally built category holding up to eleven
 * preset images. Readers get a snapshot through getCategoryLiveData, which posts a copy of the
 * list to a single MutableLiveData. Writers replace or merge the list through replaceCategories
 * and updateCategories. All three lock on the categories list itself, so a snapshot never sees a
 * half-finished replace.
 */
package com.bytedance.i18n.ugc.publish.background.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.background.repository.model.WordCategory
import com.bytedance.i18n.ugc.publish.background.repository.store.BackgroundCategoryStore
import com.ss.android.application.app.statistics.RequestOptions
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.framework.AppInit
import id.co.quavinia.R

object DefaultBackgroundRepository : BackgroundCategoryStore {
    /**
     * Must stay declared before categories, because object properties initialize in order and the
     * categories initializer reads this name through createDefaultCategory; moved below, it would
     * still be null at that point.
     */
    private val defaultCategoryName = AppInit.sApplication.getString(R.string.default_color_category);
    /**
     * Starts with just the default category, and this same list is the lock shared by every reader
     * and writer below.
     */
    private val categories = mutableListOf<WordCategory>().apply {
        addAll(createCategoryList())
    }
    /**
     * One LiveData instance serves all callers, and it is updated only when getCategoryLiveData is
     * called, not when the list changes.
     */
    private val liveCategories: MutableLiveData<List<WordCategory>> = MutableLiveData()

    fun createCategoryList(): List<WordCategory> {
        return listOf(createDefaultCategory())
    }

    fun createDefaultCategory(): WordCategory {
        return WordCategory(0, defaultCategoryName, 1, createBackgroundImages().toMutableList())
    }

    /**
     * Builds the eleven preset backgrounds, each with a 1x1 thumbnail and a 500x500 origin image
     * that share one uri. A fresh list is made on every call.
     */
    fun createBackgroundImages(): List<WordBackgroundImg> {
        val imgs = mutableListOf<WordBackgroundImg>()
        val requestOpt = ServiceFactory.getService(RequestOptions::class.java)
        // When the RequestOptions service reports cacheable, no presets are added and the default
        // category ends up with an empty image list.
        if (requestOpt.isCacheable()) {
            return imgs
        }
        // Each colorTone literal is a Long larger than Int.MAX_VALUE, so toInt() keeps only its
        // low 32 bits and yields a negative Int.
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd29746ce00243b12")), null,
                        1, 1, uri = "f05dd29746ce00243b12"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd29746ce00243b12")), null,
                        500, 500, uri = "f05dd29746ce00243b12"),
                colorTone = 4286537033.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd2972e488027f00b")), null,
                        1, 1, uri = "f05dd2972e488027f00b"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd2972e488027f00b")), null,
                        500, 500, uri = "f05dd2972e488027f00b"),
                colorTone = 4294949690.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd2968a59001474ba")), null,
                        1, 1, uri = "f05dd2968a59001474ba"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd2968a59001474ba")), null,
                        500, 500, uri = "f05dd2968a59001474ba"),
                colorTone = 4291441300.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd297916b802351db")), null,
                        1, 1, uri = "f05dd297916b802351db"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd297916b802351db")), null,
                        500, 500, uri = "f05dd297916b802351db"),
                colorTone = 4286596773.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd2977a578024f626")), null,
                        1, 1, uri = "f05dd2977a578024f626"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd2977a578024f626")), null,
                        500, 500, uri = "f05dd2977a578024f626"),
                colorTone = 4286759929.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd296f826802f200f")), null,
                        1, 1, uri = "f05dd296f826802f200f"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd296f826802f200f")), null,
                        500, 500, uri = "f05dd296f826802f200f"),
                colorTone = 4283853747.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd296dc2000129fec")), null,
                        1, 1, uri = "f05dd296dc2000129fec"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd296dc2000129fec")), null,
                        500, 500, uri = "f05dd296dc2000129fec"),
                colorTone = 4281588931.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd297623e0026f5ec")), null,
                        1, 1, uri = "f05dd297623e0026f5ec"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd297623e0026f5ec")), null,
                        500, 500, uri = "f05dd297623e0026f5ec"),
                colorTone = 4279280754.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd2962bbbc0131b22")), null,
                        1, 1, uri = "f05dd2962bbbc0131b22"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd2962bbbc0131b22")), null,
                        500, 500, uri = "f05dd2962bbbc0131b22"),
                colorTone = 4288993833.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd296c5530028cda9")), null,
                        1, 1, uri = "f05dd296c5530028cda9"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd296c5530028cda9")), null,
                        500, 500, uri = "f05dd296c5530028cda9"),
                colorTone = 4294822336.toInt()
        ))
        imgs.add(WordBackgroundImg(
                thumbImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/thumb/f05dd2970f174014c22c")), null,
                        1, 1, uri = "f05dd2970f174014c22c"),
                originImage = BzImage(mutableListOf(UrlListItem(url = "https://img.example/origin/f05dd2970f174014c22c")), null,
                        500, 500, uri = "f05dd2970f174014c22c"),
                colorTone = 4294253425.toInt()
        ))

        // The order of the adds here is the order in which the presets appear in the default
        // category.
        return imgs
    }

    /**
     * Overwrites the whole list under the lock, but the new contents are not posted, so observers
     * see them only on the next getCategoryLiveData call.
     */
    override fun replaceCategories(categories: List<WordCategory>) {
        synchronized(DefaultBackgroundRepository.categories) {
            DefaultBackgroundRepository.categories.clear()
            DefaultBackgroundRepository.categories.addAll(categories)
        }
    }

    /**
     * Merges under the same lock, skipping any category already present by equals, including
     * repeats within the input. For example, existing [A] with input [A, B, B] and append true
     * gives [A, B]. With append false the list is cleared first, and the same input also gives [A,
     * B].
     */
    fun updateCategories(categories: List<WordCategory>, append: Boolean) = synchronized(DefaultBackgroundRepository.categories) {
        if (!append) {
            DefaultBackgroundRepository.categories.clear()
        }

        for (category in categories) {
            if (!DefaultBackgroundRepository.categories.contains(category)) {
                DefaultBackgroundRepository.categories.add(category)
            }
        }
    }

    override fun getCategoryLiveData(): LiveData<List<WordCategory>> {
        // Copies the list while holding the lock, so the posted value is a snapshot that later
        // replaces cannot change. postValue delivers it asynchronously, so the returned LiveData
        // may still hold the previous value right after this returns.
        liveCategories.postValue(synchronized(categories) { categories.toList() })

        return liveCategories
    }
}
