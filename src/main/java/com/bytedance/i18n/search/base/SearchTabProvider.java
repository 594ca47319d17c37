/*
 * Describes one search tab: its title string resource and tab key, a name for a given fragment,
 * and factories that build its result, Sug and Pre fragments from a Bundle.
 */
package com.bytedance.i18n.search.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface SearchTabProvider {

    /**
     * 获取搜索 Tab 标题
     */
    int getTitleRes();

    /**
     * 创建搜索结果页
     */
    Fragment createFragment(Bundle bundle);

    /**
     * 获取搜索 Tab 类型
     */
    String getTabKey();

    Fragment createSugFragment(Bundle bundle);

    Fragment createPreFragment(Bundle bundle);

    String getTabName(Fragment fragment);
}
