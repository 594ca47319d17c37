/*
 * Pairs a content presenter with its view. The presenter takes a BuzzContentModel, follows attach
 * and detach, supplies statistics parameters and emits BuzzSectionAction values. The view is typed
 * to that presenter and binds the model and an item position.
 */
package com.ss.android.buzz.section.content;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;
import com.ss.android.buzz.feed.component.action.ObservableAction;
import com.ss.android.buzz.section.placeholder.BuzzSectionAction;
import com.ss.android.framework.statistic.EventParamHelper;

public interface BuzzContentContract {

    public static interface ContentPresenter extends Resettable, ObservableAction<BuzzSectionAction> {
        void bindModel(BuzzContentModel model);

        void onAttach();

        void onDetach();

        void updateState(boolean first, boolean second);

        EventParamHelper getStatisticsParams();
    }

    public static interface ContentView extends PresenterView<ContentPresenter> {

        /**
         * Immutable wrapper around an int index, passed to bindPosition together with a presenter.
         */
        final class ItemPosition {
            public final int index;

            public ItemPosition(int index) {
                this.index = index;
            }
        }

        void bindContent(BuzzContentModel model, int position);

        void bindPosition(ItemPosition itemPosition, ContentPresenter presenter);

        void setVEnabled(boolean enabled);

        void setVVisibility(int visibility);
    }
}
