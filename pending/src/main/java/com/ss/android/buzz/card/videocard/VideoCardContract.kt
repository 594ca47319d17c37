/*
 * Declares the paired view and presenter contracts for the video card. The view exposes toggles
 * for focus styling, the header and the bottom bar, and gives access to its action bar and content
 * sub-views. The presenter also observes section actions.
 */
package com.ss.android.buzz.card.videocard

import com.ss.android.buzz.card.CardContract
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.placeholder.BuzzSectionAction

interface VideoCardContract {
    interface ViewContract: CardContract.BuzzCard<VideoCardModel, BuzzVideoCardConfig, PresenterContract> {

        fun setFocusStyle(focus: Boolean)

        fun setHeaderVisible(headerVisible: Boolean)

        fun setBottomBarVisible(bottomBarVisible: Boolean)

        fun getActionBarView(): IBuzzActionBarContract.ActionBarView

        fun getContentView(): BuzzContentContract.ContentView
    }

    interface PresenterContract: CardContract.CardPresenter<VideoCardModel, BuzzVideoCardConfig>,
        ActionObserver<BuzzSectionAction> {
        /**
         * The default does nothing, so a presenter overrides it only if it reacts to data changes.
         */
        fun onDataChanged(data: Any) {}
    }
}
