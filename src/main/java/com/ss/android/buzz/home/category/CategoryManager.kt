package com.ss.android.buzz.home.category

import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.trends.service.TrendsEntryService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.translation.api.Translator
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.category.CategoryItem
import com.ss.android.buzz.category.CategoryResponse
import com.ss.android.buzz.category.model.toDebugString
import com.ss.android.buzz.viewmodel.FeedItemStoreContract
import com.ss.android.buzz.home.category.event.CategoryEventReporter
import com.ss.android.buzz.settings.IHomeLocalSettings
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Supplies home categories: cached or default items synchronously, and the server list later
 * through LiveData.
 */
@ServiceBinding(FeedItemStoreContract::class)
class CategoryManager : FeedItemStoreContract {

    private val tag = "CategoryManager"

    /**
     * Resets the second tab category in the local settings.
     */
    private fun resetSecondTabCategory() {
        // Stores a default CategoryItem in place of the second tab category.
        ServiceLocator.getService(IHomeLocalSettings::class).setSecondTabCategory(
            CategoryItem()
        )
    }

    /**
     * Builds a list containing only the popular category, used for quick actions.
     * @return A list containing only the popular category item.
     */
    private fun buildPopularCategoryList(): List<CategoryItem> {
        val resources = ArticleBaseBuildConfig.sApplication.resources
        val popularName = resources.getString(R.string.buzz_home_category_polular)
        return listOf(createCategory("0", popularName))
    }

    /**
     * Gets the default list of categories, including the follow and popular items.
     * @return A list of default category items.
     */
    fun getDefaultCategories(): List<CategoryItem> {
        val resources = ArticleBaseBuildConfig.sApplication.resources
        val homeName = resources.getString(R.string.buzz_home_category_follow)
        val popularName = resources.getString(R.string.buzz_home_category_polular)
        // The follow item comes first and is the only one pre-selected.
        return listOf(
            createCategory("72", homeName, true),
            createCategory("0", popularName)
        )
    }

    /**
     * Creates a CategoryItem with the given parameters.
     * @param category The category ID.
     * @param name The category name.
     * @param isSelected Whether the category is selected by default.
     * @return A new CategoryItem instance.
     */
    private fun createCategory(
        category: String,
        name: String,
        isSelected: Boolean = false
    ): CategoryItem {
        return CategoryItem(category = category, name = name, isSelected = isSelected)
    }

    /**
     * Filters out invalid categories (empty names or IDs).
     * If no valid categories remain, returns the default list.
     * @param categories The list of categories to filter.
     * @return A list of valid categories or default categories if none are valid.
     */
    private fun filterValidCategories(categories: List<CategoryItem>): List<CategoryItem> {
        val validCategories = categories.filter {
            it.category.isNotEmpty() && it.name.isNotEmpty()
        }
        // Never returns an empty list; empty or all-invalid input becomes the defaults.
        return if (validCategories.isEmpty()) getDefaultCategories() else validCategories
    }

    /**
     * Removes the trends category from the list when the trends entry is disabled.
     * @param categories The list of categories to filter.
     * @return A list of categories excluding any unsupported features.
     */
    private fun removeUnsupportedCategories(categories: List<CategoryItem>): List<CategoryItem> {
        // The config is read on every call, so a change applies to the next fetch.
        return if (!ServiceFactory.getService(TrendsEntryService::class.java).getConfig().isTrendsEnabled) {
            categories.filter {
                it.category != "13"
            }
        } else {
            categories
        }
    }

    /**
     * Gets the list of categories based on the quickAction flag.
     * If quickAction is true, only popular category.
     * If quickAction is false, returns the cached or default categories, filtered for validity.
     * @param isQuickAction If true, only return the popular category.
     * @return A list of category items.
     */
    override fun getCategoryItems(isQuickAction: Boolean): List<CategoryItem> {
        val cached = BuzzSettings.buzzCategoryList.value
        val items = when {
            isQuickAction -> buildPopularCategoryList()
            cached.isNullOrEmpty() -> getDefaultCategories()
            else -> cached
        }
        // The quick-action list skips filtering; cached and default lists are filtered on every
        // read, because the cache may hold invalid items.
        return if (!isQuickAction) filterValidCategories(items) else items
    }

    /**
     * Posts the default categories and resets the second tab category.
     * @param liveData The LiveData to update with default categories.
     */
    private fun loadCategories(liveData: MutableLiveData<List<CategoryItem>>?) {
        // Used when the body is not a JSON object or lacks data; the stored second tab is cleared
        // too.
        postDefaultCategories(liveData)
        resetSecondTabCategory()
    }

    /**
     * Posts the default categories to the provided LiveData.
     * @param liveData The LiveData to update with default categories.
     */
    private fun postDefaultCategories(liveData: MutableLiveData<List<CategoryItem>>?) {
        // Filtering an empty list always yields the defaults.
        liveData?.postValue(filterValidCategories(emptyList()))
    }

    /**
     * Requests the category configuration and updates the LiveData with the received items.
     * If the response has no usable data, posts the default categories.
     * @param liveData The LiveData to update with category items.
     */
    override fun observeCategoryItems(liveData: MutableLiveData<List<CategoryItem>>?) {
        // Returns at once; results reach liveData later, from the pool dispatcher.
        CoroutineScope(ThreadPools.dispatcher()).launch {
            // Any exception, including network or parse failure, is swallowed; liveData is then
            // left unposted and no result is reported.
            try {
                CategoryEventReporter.instance.reportRequest()
                val content: String =
                    ServiceFactory.getService(NetworkClient::class.java).get(FeedUrls.ARTICLE_CATEGORY_URL)
                val dataElm = JsonParser().parse(content) as? JsonObject
                    ?: return@launch loadCategories(liveData)

                val dataJson = dataElm.getAsJsonObject("data") ?: return@launch loadCategories(liveData)

                // tabs lists keys inside data; the entry at index 1 names the object describing
                // the second tab.
                val tabs =
                    dataJson["tabs"]?.let {
                        GsonProvider.get().fromJson<List<String>>(
                            it.toString(),
                            object : TypeToken<List<String>>() {}.type
                        )
                    }
                val tab2 = (tabs?.getOrNull(1))?.let {
                    GsonProvider.get().fromJson(dataJson.getAsJsonObject(it), CategoryResponse::class.java)
                }
                // Stores the first category of the second tab. It resets instead when fewer than
                // two tabs exist, the object is missing, or its list is empty.
                tab2?.categoryList?.firstOrNull()?.also {
                    ServiceLocator.getService(IHomeLocalSettings::class).setSecondTabCategory(it)
                } ?: resetSecondTabCategory()
                // A missing general object posts defaults but keeps the second tab stored above.
                val categoryData = dataJson.getAsJsonObject("general")
                    ?: return@launch postDefaultCategories(liveData)

                val data =
                    GsonProvider.get().fromJson(
                        categoryData.toString(),
                        CategoryResponse::class.java
                    )
                val list = data?.categoryList
                if (GlobalState.debugMode) {
                    Logger.d(tag, "categoryList = ${data?.toDebugString()}")
                }
                if (!list.isNullOrEmpty()) {
                    list.forEach {
                        // Every item is stamped with the current locale before it is posted and
                        // cached.
                        it.language = ServiceFactory.getService(Translator::class.java).getLocale()
                    }
                    // The cache receives the list after trends removal but before validity
                    // filtering; getItems filters it again on read.
                    val processedList = removeUnsupportedCategories(list)
                    liveData?.postValue(filterValidCategories(processedList))
                    // The list is posted before the cache is written. A null or empty list leaves
                    // the previous cache untouched.
                    BuzzSettings.buzzCategoryList.value = processedList
                } else {
                    postDefaultCategories(liveData)
                }
                // Reports 0 for a null list; the early returns above skip this report.
                CategoryEventReporter.instance.reportResult(list?.size ?: 0)
            } catch (_: Exception) {
            }
        }
    }
}
