/*
 * Presenter and view pair for the fans section: the presenter takes FansBroadcastInsightsParams
 * and exposes a FansModel, and the view is a raw PresenterView.
 */
package com.ss.android.buzz.section.fans;

import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.Resettable;
import com.ss.android.buzz.section.fans.model.FansBroadcastInsightsParams;

public interface FansContract {

    public static interface FansPresenter extends Resettable {
        void bindFans(FansBroadcastInsightsParams broadcastFansParams);

        FansModel getFansModel();
    }

    public static interface FansView extends PresenterView {
    }
}
