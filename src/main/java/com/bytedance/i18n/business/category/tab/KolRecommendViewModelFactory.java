/*
 * Creates a KolRecommendViewModel for a given FragmentActivity.
 */
package com.bytedance.i18n.business.category.tab;

import androidx.fragment.app.FragmentActivity;

public interface KolRecommendViewModelFactory {
    KolRecommendViewModel create(FragmentActivity activity);
}
