package com.bytedance.i18n.business.category.tab

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import java.util.WeakHashMap

/**
 * One CategoryViewModel per activity, so the rows that send an action and the list that handles
 * it share its LiveData.
 */
@ServiceBinding(KolRecommendViewModelFactory::class)
class KolRecommendViewModelFactoryImpl : KolRecommendViewModelFactory {
    override fun create(activity: FragmentActivity): KolRecommendViewModel =
        models.getOrPut(activity) { CategoryViewModel() }

    private companion object {
        val models = WeakHashMap<FragmentActivity, KolRecommendViewModel>()
    }
}
