/*
 * Declares the contract of a feed list that holds cell models and header or footer models. It
 * registers item view binders per model class and stores, inserts, replaces and looks up items,
 * many of these calls taking a dispatchSaveState flag. It extends the framework's FeedListView.
 * The nested defaults class lets callers omit storeFooter's flag by passing a bit mask instead.
 */
package com.bytedance.i18n.android.feed;

import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder;
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel;
import com.ss.android.buzz.feed.FeedViewHolder;
import com.ss.android.buzz.feed.framework.headerfooter.BaseHeaderFooterModel;

import java.util.List;

public interface FeedListView extends com.ss.android.buzz.feed.framework.FeedListView {

    /**
     * Stands in for default arguments: callers that omit storeFooter's flag pass a mask instead,
     * and the call is forwarded to the list itself.
     */
    public static final class FeedListViewDefaults {
        /**
         * Bit 2 of the mask means the flag was left out, so it becomes false. For example, mask = 2
         * stores with false whatever dispatchSaveState was, while mask = 0 keeps dispatchSaveState.
         * Any other bit is ignored.
         */
        public static void storeFooter(FeedListView feedListView, BaseHeaderFooterModel footer, boolean dispatchSaveState, int mask, Object superTarget) {
            // Any non-null superTarget throws before the list is touched.
            if (superTarget != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: storeFooter");
            }
            if ((mask & 2) != 0) {
                dispatchSaveState = false;
            }
            feedListView.storeFooter(footer, dispatchSaveState);
        }
    }

    void addStateListener(com.ss.android.buzz.feed.framework.FeedListView.ItemBinder itemBinder);

    <D extends BaseHeaderFooterModel> void storeFooter(D footer, boolean dispatchSaveState);

    <D extends BaseCellModel, V extends FeedViewHolder<D>> void registerBinder(Class<? extends D> cls, AbsItemViewBinder<D, ? extends V> absItemViewBinder);

    <D extends BaseCellModel, V extends FeedViewHolder<D>> void registerBinder(Class<? extends D> cls, AbsItemViewBinder<D, ? extends V>... absItemViewBinderArr);

    <D extends BaseHeaderFooterModel> void insertItemsAt(List<? extends D> headers, int position, boolean dispatchSaveState);

    <D extends BaseCellModel> void storeItems(List<D> items, boolean dispatchSaveState);

    <D extends BaseCellModel> boolean containsItem(D item);

    int indexOfItem(BaseCellModel baseCellModel);

    <D extends BaseCellModel> void replaceItemsAt(List<? extends D> items, int position, boolean dispatchSaveState);

    int getCellCount();

    List<BaseCellModel> getItems();

    /** The position of the list's last item (-1 while it holds none). */
    default int getLastPosition() {
        // Reads getItems() on each call, so it follows the current contents; it needs getItems()
        // to return a non-null list.
        return getItems().size() - 1;
    }

    List<BaseCellModel> getVisibleItems();

    int getHeaderCount();

    FeedContext getFeedLayout();

    void notifyItemChanged(int position);
}
