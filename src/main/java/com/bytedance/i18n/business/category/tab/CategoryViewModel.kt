/*
 * Backs KolRecommendViewModel with four LiveData holders and a stored header view; the release,
 * refresh and show calls do nothing, so data arrives only from whoever posts into the returned
 * holders.
 */
package com.bytedance.i18n.business.category.tab

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendList

class CategoryViewModel : KolRecommendViewModel {
  /**
   * Each getter returns the same holder instance every time, so all observers and writers share
   * it.
   */
  override fun getTabIndex(): MutableLiveData<Int> = positionLiveData

  override fun getRecommendList(): MutableLiveData<KolRecommendList> = recommendLiveData

  override fun getActionEvent(): MutableLiveData<CategoryInfo> = categoryLiveData

  override fun getLoading(): MutableLiveData<Boolean> = visibleLiveData

  override fun getRootView(): View? = rootView

  /**
   * The stored view is what getRootView returns, and passing null clears it.
   */
  override fun bindHeader(view: View?) {
    rootView = view
  }

  override fun release() {
  }

  override fun refresh() {
  }

  override fun show(scene: KOLScene, params: Map<String, String>, acticity: FragmentActivity) {
  }

  private val positionLiveData = MutableLiveData<Int>()
  private val recommendLiveData = MutableLiveData<KolRecommendList>()
  private val categoryLiveData = MutableLiveData<CategoryInfo>()
  private val visibleLiveData = MutableLiveData<Boolean>()
  private var rootView: View? = null

}
