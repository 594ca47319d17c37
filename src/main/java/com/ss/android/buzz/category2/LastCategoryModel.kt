/*
 * Picks the feed category the home tab opens on, and keeps the inputs for that choice as settings
 * items under the store key "last_category_model". Callers record the last category with
 * saveLastCategory and write the stay-time, follow-count and login items. getCategory reads them
 * once and caches the answer in category, and setCategory overwrites that cache.
 */
package com.ss.android.buzz.category2

import com.bytedance.i18n.business.service.feed.FeedCategoryHelper
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.spipe.LoginActionListener
import com.ss.android.application.social.account.business.model.callback.AccountActionListener
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.viewmodel.FeedItemStoreContract
import com.ss.android.framework.settings.SettingsModel

object LastCategoryModel : SettingsModel() {

    // Resolved once on first access, then cached for the process
    private lateinit var category: String

    /**
     * Defaults to "0", the same value getDefaultCategory returns.
     */
    private val lastCategory: StringItem = StringItem("last_category", "0")
    val lastCategoryStayTime: LongItem = LongItem("last_category_stay_time", 0L)
    val followCount: LongItem = LongItem("following_count", 0L)
    val isLogin: BooleanItem = BooleanItem("is_login", false)

    /**
     * The home tab's category list; refresh() loads it again.
     */
    val categoryStore: FeedItemStoreContract
        get() = ServiceFactory.getService(FeedItemStoreContract::class.java)

    /**
     * Runs on the object's first access, so the login callback is registered once per process;
     * onError is ignored.
     */
    init {
        ServiceFactory.getService(LoginActionListener::class.java)
            .runAfterLogin(object : AccountActionListener {
                override fun onError(btnIndex: Int, resultObj: String?) {}
                override fun onSuccess() {
                    isLogin.value = false
                }
            })
    }

    override fun getStoreKey(): String {
        return "last_category_model"
    }

    override fun setVersion(i: Int) {}

    override fun getVersion(): Int {
        return 0
    }

    /**
     * The decision runs only while category is unset, and later calls return the cached value even
     * if the items change. Example: a stay time of 8000 against a configured 5000, and a follow
     * count of 12 against a limit of 10, give the value "72" if the user is logged in,
     * enableEnterFollow is true and isCategory72 accepts the saved category. With a follow count
     * of 3 the first branch fails.
     */
    fun getCategory(): String {
        if (!::category.isInitialized) {
            val isEnterExitFeatureEnable = BuzzSPModel.enableFeedExitEnterLogic.value
            category = if (isEnterExitFeatureEnable) {
                val enterExitConfig = BuzzSPModel.buzzFeedEnterExitConfig.readValue()
                val isFitEnterFollow =
                    enterExitConfig.enableEnterFollow == true
                            && enterExitConfig.categoryStayTime <= lastCategoryStayTime.value
                            && enterExitConfig.followCountLimit <= followCount.value
                            && isLogin.value == true
                when {
                    FeedCategoryHelper.isCategory72(lastCategory.value) && isFitEnterFollow -> {
                        "72"
                    }
                    // Keeps the saved category itself; this needs enableEnterNearby and the same
                    // stay-time floor, but neither login nor follow count.
                    FeedCategoryHelper.isSpecialCategory(lastCategory.value)
                            && enterExitConfig.enableEnterNearby == true &&
                            enterExitConfig.categoryStayTime <= lastCategoryStayTime.value -> lastCategory.value
                    else -> getDefaultCategory()
                }
            } else {
                getDefaultCategory()
            }
        }
        return category
    }

    /**
     * Replaces the cache outright; called with no argument it pins "0" instead of letting
     * getCategory evaluate again.
     */
    fun setCategory(category: String = getDefaultCategory()) {
        this.category = category
    }

    fun saveLastCategory(category: String) {
        lastCategory.value = category
    }

    private fun getDefaultCategory() = "0"
}
