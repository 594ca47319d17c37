/*
 * Returns a CategoryItem through getBanner.
 */
package com.bytedance.i18n.business.home.api.banner;

import com.ss.android.buzz.category.CategoryItem;

public interface HomeBannerProvider {
    CategoryItem getBanner();
}
