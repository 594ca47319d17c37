/*
 * Builds the rows of the account switch list: real accounts first, then at most one trailing extra
 * row chosen by how many accounts exist. loadAccounts shows a divider-only list at once, then
 * builds the full list on a background dispatcher and posts it. loadingFlag skips calls while a
 * load is running, and onCleared cancels the scope.
 */
package com.ss.android.buzz.switchaccount.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.app.core.SpipeData
import com.ss.android.buzz.switchaccount.AccountSwitchManager
import com.ss.android.buzz.switchaccount.ui.model.AccountModel
import com.ss.android.buzz.switchaccount.ui.view.AccountDividerItem
import com.ss.android.buzz.switchaccount.ui.view.AccountItem
import com.ss.android.buzz.switchaccount.ui.view.AccountDataItem
import com.ss.android.buzz.switchaccount.ui.view.AddAccountFooter
import com.ss.android.buzz.switchaccount.ui.view.EmptySwitchAccountState
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class AccountSwitchViewModel : ViewModel() {

    /**
     * Observed by the UI. It holds the divider-only list first, then the built list.
     */
    val accountItems = MutableLiveData<List<AccountItem>>()

    private val scopeJob = Job()
    private val coroutineScope = CoroutineScope(scopeJob + ThreadPools.backgroundDispatcher())

    /**
     * True from the start of loadAccounts until the list is posted.
     */
    private val loadingFlag = AtomicBoolean(false)

    override fun onCleared() {
        super.onCleared()
        scopeJob.cancel()
    }

    fun loadAccounts() {
        if (loadingFlag.get()) return
        loadingFlag.set(true)
        // setValue must run on the main thread, so loadAccounts is meant to be called there.
        accountItems.value = listOf(AccountDividerItem)
        coroutineScope.launch {
            // Each account is marked current when its userId equals the signed-in user's id.
            val nowAccountId = SpipeData.instance().userId
            val items = arrayListOf<AccountItem>()
            AccountSwitchManager.getInstance().getAccountList()?.forEach {
                items.add(
                    AccountDataItem(
                        AccountModel(
                            it,
                            it.userId == nowAccountId
                        )
                    )
                )
            }
            val hadAccountCount = items.size
            if (hadAccountCount != 0) {
                // For example, with a max of 5: 1 to 3 accounts get EmptySwitchAccountState, 4
                // accounts get AddAccountFooter, and 0 or 5 or more accounts get no extra row.
                if (1 <= hadAccountCount
                    && hadAccountCount <= AccountSwitchManager.getInstance()
                        .getMaxAccountCount() - 2
                ) {
                    //已经有账号
                    items.add(EmptySwitchAccountState.INSTANCE)
                } else if (hadAccountCount == AccountSwitchManager.getInstance()
                        .getMaxAccountCount() - 1
                ) {
                    items.add(AddAccountFooter)
                }
            }
            // postValue is used because this runs on the background dispatcher.
            accountItems.postValue(items)
            loadingFlag.set(false)
        }
    }

}
