/*
 * Wraps a presenter action in a no-argument callback that, when invoked, forwards the stored
 * action type, page position, passive flag and double-click flag to doActionWithFlags.
 */
package com.ss.android.buzz.section.interactionbar

import com.ss.android.buzz.login.userguide.UserAction
import com.ss.android.detailaction.DetailActionParams

class ActionClickLambda(
    private val action: UserAction,
    private val presenter: BuzzActionBarPresenter,
    private val actionType: IBuzzActionBarContract.ActionType,
    private val pagePosition: DetailActionParams,
    private val isPassive: Boolean?,
    private val isDoubleClickDig: Boolean
) : () -> Unit {
    override fun invoke() {
        presenter.doActionWithFlags(actionType, pagePosition, isPassive, isDoubleClickDig)
    }
}
