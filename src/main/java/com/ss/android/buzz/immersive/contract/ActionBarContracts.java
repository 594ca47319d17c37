/*
 * Groups immersive action-bar aliases: a callback extending the action bar presenter and a
 * listener extending the action bar view.
 */
package com.ss.android.buzz.immersive.contract;

import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract;

public interface ActionBarContracts {

    public interface ActionBarCallback extends IBuzzActionBarContract.ActionBarPresenter {
    }

    public interface ActionBarListener extends IBuzzActionBarContract.ActionBarView {
    }
}
