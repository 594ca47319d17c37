/*
 * Sets up the add-account row of the switch dialog so that a debounced click records the action,
 * closes the dialog and asks AccountSwitchManager to add an account from the hosting activity. On
 * success the new account's locale becomes the UI language, the stored nearby city is written and
 * a success event is sent. On failure only a fail event is sent. The result code is not used.
 */
package com.ss.android.buzz.switchaccount.ui.view

import android.ss.com.uilanguage.UiLanguageManager
import android.view.View
import com.ss.android.buzz.BuzzNearbySpModel
import com.ss.android.buzz.account.AccountWrapper
import com.ss.android.buzz.event.send
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.switchaccount.AccountInfo
import com.ss.android.buzz.switchaccount.AccountSwitchCallback
import com.ss.android.buzz.switchaccount.AccountSwitchManager
import com.ss.android.buzz.switchaccount.SwitchAccountEvent
import com.ss.android.buzz.switchaccount.ui.BuzzAccountSwitchDialog
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.locale.LocaleUtils

object AddAccountItemBinder {
fun bind(itemView: View, switchDialog: BuzzAccountSwitchDialog, sendAddAccountEvent: () -> Unit) {
    itemView.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            // A click that delivers a null view does nothing, so the event is not sent and the
            // dialog stays open.
            v?.let {
                sendAddAccountEvent()
                //关闭切换面板
                switchDialog.dismiss()
                // The activity comes from the bound itemView's context, not the clicked view. The
                // dialog is dismissed before the flow starts.
                AccountSwitchManager.getInstance().addAccount(itemView.context.findActivity(), object : AccountSwitchCallback {
                    override fun onFail(resultCode: Int) {
                        SwitchAccountEvent("fail").send()
                    }

                    override fun onSuccess(accountInfo: AccountInfo) {
                        // A null or empty locale from the new account only marks the locale as
                        // required. The string is still converted and applied below.
                        if (accountInfo.locale.isNullOrEmpty()) {
                            AccountWrapper.setLocaleRequired(true)
                        }
                        //获取语言并进行同步
                        val locale = LocaleUtils.string2Locale(accountInfo.locale)
                        UiLanguageManager.setCurrentLocale(locale)

                        //通知城市默认切换
                        BuzzNearbySpModel.nearbyCurrentCity.set(
                            BuzzNearbySpModel.CityInfo(
                                accountInfo.city?.cityName ?: "",
                                accountInfo.city?.geoNameId ?: ""
                            )
                        )
                        //重置城市信息
                        BuzzNearbySpModel.nearbyCurrentCity.set(
                            BuzzNearbySpModel.CityInfo(
                                "", ""
                            )
                        )

                        // Sent only after the locale and city writes above have run.
                        SwitchAccountEvent("success").send()
                    }
                })
            }
        }
    })
}
}
