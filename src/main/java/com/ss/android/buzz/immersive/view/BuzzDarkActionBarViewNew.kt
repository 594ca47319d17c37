/*
 * Same dark immersive action bar as the other variant, but it reads the model through isLoaded(),
 * isLikeEnabled and isShareEnabled. In bindState, the model is stored and the theme and cardState
 * are set before the parent's bindState runs. The like and share flags are copied last.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.contract.ActionBarContracts
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract

open class BuzzDarkActionBarViewNew @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BuzzActionBarViewV2(context, attrs, defStyleAttr), ActionBarContracts.ActionBarListener {

  /**
   * The parent's flag defaults to true for this bar.
   */
  override var inImmersive: Boolean = true

  var likeEnabled: Boolean = true
  var shareEnabled: Boolean = true
  var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS
  var actionBarData: BuzzActionModel? = null

  open fun setWhatsAppAnimEnable(enabled: Boolean) {
    // The share view's action state is updated only when animation reads as enabled afterwards.
    setAnimEnable(enabled)
    if (isAnimEnabled) {
      updateActionState(IBuzzActionBarContract.ActionType.SHARE_VIEW, true)
    }

  }

  /**
   * Returns nothing; the state depends only on data.isLoaded().
   */
  open fun isDownloadAllowed(data: BuzzActionModel) {
    // theme 2 for the focused card, theme 3 for the unfocused one
    if (data.isLoaded()) {
      cardState = ImmersiveCardState.DARK_FOCUS
      this.setTheme(2)
    } else {
      cardState = ImmersiveCardState.DARK_UNFOCUS
      this.setTheme(3)
    }
  }

  override fun bindState(data: BuzzActionModel) {
    this.actionBarData = data
    // The theme is chosen before super.bindState, so the parent binds with it already applied.
    this.isDownloadAllowed(data)
    super.bindState(data)
    // These flags are read from the user action only after the parent bind.
    likeEnabled = data.userAction.isLikeEnabled
    shareEnabled = data.userAction.isShareEnabled
  }
}
