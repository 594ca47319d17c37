/*
 * Contract for a search session's state: results as observable LiveData, item clicks, paging
 * through loadMore and refresh, clear and release, a settable search id, and the StatInfo
 * parameters used for event tracking.
 */
package com.bytedance.i18n.search.base;

import androidx.lifecycle.LiveData;

import com.ss.android.buzz.event.StatInfo;
import com.ss.android.buzz.model.BuzzPageEvent;

import java.util.List;

public interface SearchStateProvider {
    /**
     * 搜索结果
     */
    LiveData<List<Object>> getResults();

    /**
     * 搜索词点击
     */
    void onItemClick(BuzzPageEvent item);

    /**
     * 触发加载更多
     */
    void loadMore();

    /**
     * 触发刷新
     */
    void refresh();

    /**
     * 清理搜索
     */
    void clear();

    /**
     * 释放状态提供器
     */
    void release();

    /**
     * 请求ID
     */
    long getSearchId();

    /**
     * 注入搜索ID
     */
    void setSearchId(long searchId);

    /**
     * 搜索事件埋点参数
     */
    StatInfo getEventParams();

}
