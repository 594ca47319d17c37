package com.ss.android.buzz.feed.framework.base;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.android.jigsaw.engine.CardDataStore;
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler;
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel;
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam;
import com.ss.android.buzz.feed.framework.RefreshState;
import com.ss.android.buzz.feed.framework.headerfooter.BaseHeaderFooterModel;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Feed data source exposing items, paging, refresh and engine state, mostly as LiveData.
 */
public interface FeedRepository {
    /**
     * The boxed Integer return allows null to be returned.
     */
    Integer getPositionByKey(String key);

    List<JigsawCellModel> getItemsInRange(int start, int end);

    List<JigsawCellModel> getItemsByIds(List<Long> ids);

    void updateItemState(long id, boolean state);

    void updateItem(JigsawCellModel jigsawCellModel, boolean state);

    void fetchAsync(kotlin.coroutines.CoroutineContext context);

    void refreshFeed(boolean force, Map<String, String> params);

    boolean hasData();

    boolean containsItemAt(JigsawCellModel jigsawCellModel, int position);

    /**
     * count is a boxed Integer, so callers may pass null.
     */
    boolean insertItems(List<? extends JigsawCellModel> items, int position, Integer count);

    boolean setLoadingEnabled(boolean enabled);

    /**
     * Each emission pairs a refresh state with a Boolean.
     */
    LiveData<Pair<RefreshState.State, Boolean>> getRefreshStateLiveData();

    List<JigsawCellModel> getItemsByPositions(List<Integer> positions);

    void setRefreshing(boolean refreshing);

    void loadMore(boolean force, Map<String, String> params);

    void removeItemsByIds(List<Long> ids);

    boolean isRefreshing();

    JigsawEngineHandler getEngine();

    void deleteItems(List<? extends JigsawCellModel> items);

    /**
     * Returns CardDataStore, unlike getEngine, which returns a JigsawEngineHandler.
     */
    CardDataStore getJigsawEngine();

    void updateItems(List<? extends JigsawCellModel> items);

    JigsawCoreEngineParam getEngineParam();

    JigsawFeedComponents getDispatcher();

    LiveData<CardDataStore> getEngineStateLiveData();

    /** The engine's state under the name its components read it. */
    default LiveData<CardDataStore> getCardDataLiveData() {
        return getEngineStateLiveData();
    }

    LiveData<LoadState> getLoadStateLiveData();

    LiveData<List<JigsawCellModel>> getItemsLiveData();

    LiveData<List<Integer>> getPositionsLiveData();

    LiveData<ScrollOffsetEvent> getStatusLiveData();

    LiveData<Integer> getCountLiveData();

    LiveData<FeedDataPage> getPagingLiveData();

    LiveData<List<BaseHeaderFooterModel>> getHeaderFooterLiveData();

    void clear();

    /** [deleteItems] under the name the upload card gives it. */
    default void removeItems(List<? extends JigsawCellModel> items) {
        deleteItems(items);
    }

    /** The engine's state, as the search tabs observe it. */
    default LiveData<CardDataStore> getDataStore() {
        return getEngineStateLiveData();
    }

    /** [deleteItems] under the name the search tabs give it. */
    default void removeCells(List<? extends JigsawCellModel> items) {
        deleteItems(items);
    }

    /**
     * Loads the stream again with its current query: from its first page on a refresh (the list
     * then starts at card id, 0 for its top), else its next page.
     */
    default void focusCard(long id, boolean refresh) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        if (refresh) {
            params.put("module_offset", "0");
            refreshFeed(false, params);
        } else {
            loadMore(false, params);
        }
    }

    /** What the feed asks the stream for (its category), as the upload card names it. */
    default JigsawCoreEngineParam feedParams() {
        return getEngineParam();
    }
}
