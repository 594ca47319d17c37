/*
 * Banner provider that returns null on every call, so callers must handle having no banner.
 */
package com.bytedance.i18n.business.home.api.banner;

import com.ss.android.buzz.category.CategoryItem;

public final class DefaultHomeBannerProvider implements HomeBannerProvider {
    @Override // com.bytedance.i18n.business.home.api.banner.HomeBannerProvider
    public CategoryItem getBanner() {
        return null;
    }
}
