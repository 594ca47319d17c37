/*
 * Binds one account row by loading its avatar and then choosing between two layouts. The current
 * account is shown with no click action. Any other account becomes tappable, and a tap sends the
 * switch event, checks the network, swaps the switch dialog for a loading dialog and runs the
 * switch in a new coroutine. A listener receives the result, dismisses the loading dialog, and
 * then either applies the account's locale and nearby city or handles an error code. One error
 * code offers to add the account again.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ss.android.buzz.BuzzNearbySpModel
import com.ss.android.buzz.account.AccountWrapper
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.switchaccount.AccountInfo
import com.ss.android.buzz.switchaccount.AccountSwitchCallback
import com.ss.android.buzz.switchaccount.AccountSwitchManager
import com.ss.android.buzz.switchaccount.SwitchAccountListener
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchErrorDialog
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.dialog.LoadingDialogFragment
import com.ss.android.utils.locale.LocaleUtils
import android.ss.com.uilanguage.UiLanguageManager
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountViewHolder(itemView: View) : BaseAccountViewHolder(itemView) {
  /**
   * Inflates the row without attaching it to the parent, because RecyclerView attaches rows
   * itself.
   */
  constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
    inflater.inflate(
      R.layout.cr,
      parent,
      false
    )
  )

  fun bindAccount(
    item: AccountDataItem,
    switchDialog: BuzzAccountSwitchDialog,
    sendSwitchAccountEvent: () -> Unit
  ) {

    val accountInfo = item.accountModel.accountInfo

    itemView.requireViewById<AvatarView>(R.id.account_avatar)
      .getAvatarIcon()
      .placeholder(R.drawable.a0y)
      .load(accountInfo.avatarUrl)


    // Rows are recycled, so each branch sets the visibility of both the current-account group and
    // the plain name. The current branch also clears any click listener that a reused holder may
    // still carry.
    if (item.accountModel.isCurrent) {
      // item is current account
      itemView.requireViewById<Group>(R.id.current_account_group).visibility = View.VISIBLE
      itemView.requireViewById<SSTextView>(R.id.account_name).visibility = View.GONE
      itemView.requireViewById<SSTextView>(R.id.current_account_name).text =
        accountInfo.name
      itemView.requireViewById<ConstraintLayout>(R.id.switch_account_list_data_item)
        .setBackgroundColor(Color.WHITE)
      itemView.requireViewById<SSImageView>(R.id.switch_account_btn)
        .loadRes(R.drawable.rq)
      itemView.setOnClickListener(null)
    } else {
      itemView.requireViewById<Group>(R.id.current_account_group).visibility = View.GONE
      itemView.requireViewById<SSTextView>(R.id.account_name).visibility = View.VISIBLE
      itemView.requireViewById<SSTextView>(R.id.account_name).text =
        accountInfo.name
      itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(view: View?) {
          if (view == null) {
            return
          }

          // The event is sent before the network check, so it goes out even when the tap ends at
          // the offline toast.
          sendSwitchAccountEvent()

          if (!NetworkUtils.isNetworkAvailable(itemView.context)) {
            // No network: show a toast and stop
            ToastUtils.show(R.string.n8, Toast.LENGTH_SHORT)
            return
          }

          val fragment = LoadingDialogFragment()
          // The switch dialog is dismissed before the activity is looked up. If no activity is
          // found, the click returns here with the dialog closed, no loading dialog shown and no
          // switch started.
          switchDialog.dismiss()
          fragment.show(itemView.context.findActivity()?.supportFragmentManager ?: return)
          // The new scope has no parent job and is not tied to this row, so recycling the holder
          // does not cancel a running switch.
          CoroutineScope(ThreadPools.coroutineDispatcher()).launch {
            AccountSwitchManager.getInstance().switchAccount(
              accountInfo.userId,
              object : SwitchAccountListener {
                // State loss is allowed when closing, since the activity may have saved its state
                // by the time the result arrives. Locale and city are read from the tapped row's
                // account info, and a missing city becomes empty strings.
                override fun onAccountSwitched(newAccountInfo: AccountInfo) {
                  fragment.dismissAllowingStateLoss()

                  val locale = LocaleUtils.string2Locale(accountInfo.locale)
                  UiLanguageManager.setCurrentLocale(locale)
                  BuzzNearbySpModel.nearbyCurrentCity
                    .set(BuzzNearbySpModel.CityInfo(accountInfo.city?.cityName ?: "", accountInfo.city?.geoNameId ?: ""))
                }

                // Every error first closes the loading dialog. Code 1342013 reuses the offline
                // toast, 1342012 opens the error dialog carrying the message, and any other code
                // shows a separate toast.
                override fun onSwitchError(code: Int, msg: String) {
                  fragment.dismissAllowingStateLoss()
                  when (code) {
                    1342013 -> {
                      ToastUtils.show(R.string.n8, Toast.LENGTH_SHORT)
                    }
                    1342012 -> {
                      // Show an error dialog whose action adds the account again
                      val dialog = BuzzAccountSwitchErrorDialog(msg)

                      dialog.setRetryAction {
                        val callback = object : AccountSwitchCallback {
                          override fun onSuccess(accountInfo: AccountInfo) {
                            // A null or empty locale sets the locale-required flag, and
                            // string2Locale is still called with that value just after.
                            if (accountInfo.locale.isNullOrEmpty()) {
                              AccountWrapper.setLocaleRequired(true)
                            }

                            val locale = LocaleUtils.string2Locale(accountInfo.locale)
                            UiLanguageManager.setCurrentLocale(locale)
                            BuzzNearbySpModel.nearbyCurrentCity
                              .set(BuzzNearbySpModel.CityInfo(accountInfo.city?.cityName ?: "", accountInfo.city?.geoNameId ?: ""))
                          }

                          override fun onFail(code: Int) {
                          }
                        }

                        AccountSwitchManager.getInstance()
                          .addAccount(itemView.context.findActivity() as Activity?, callback)
                      }
                      // If no activity is found, onSwitchError returns without showing this
                      // dialog, and the loading dialog is already gone by then.
                      dialog.show(
                        itemView.context.findActivity()?.supportFragmentManager
                          ?: return,
                        null
                      )
                    }
                    else -> {
                      ToastUtils.show(R.string.na, Toast.LENGTH_SHORT)
                    }
                  }
                }
              }
            )
          }
        }
      })
    }
  }
}
