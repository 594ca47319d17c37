/*
 * An ActionEntryPresenter whose show call does nothing, so no dialog is ever displayed through it.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import androidx.fragment.app.FragmentManager

class ActionEntranceDisplayStub: ActionEntryPresenter {
    override fun show(manager: FragmentManager, bannerType: Int, layerType: Int) {
        // do nothing
    }
}
