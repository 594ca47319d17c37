package com.ss.android.buzz.account

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountManagementContract.AccountManagementPresenter
import com.ss.android.buzz.account.view.list.BuzzAccountListView
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.register.BuzzLoginPresenter
import com.ss.android.buzz.login.register.SignInApi
import com.ss.android.coremodel.CorePlatformModel
import kotlinx.coroutines.launch

/**
 * The account management page (//buzz/account_management): the account's platforms, listed by
 * BuzzAccountListView through BuzzAccountListPresenter, which binds and unbinds them through the
 * sign-in presenter.
 */
class BuzzAccountListViewActivity : BuzzAbsSlideBackActivity() {
    private lateinit var presenter: BuzzAccountListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = BuzzAccountListView(this)
        setContentView(listView)
        presenter = BuzzAccountListPresenter(this, BuzzLoginPresenter.create(this), supportFragmentManager)
        presenter.logEvent("account_management", eventParamHelper)
        listView.bindPresenter(presenter)
        listView.titleBar.setOnBackClickListener { onBackPressed() }
        AccountManagementPresenter.PresenterHelper.openAccountManagement(presenter)
        // The rows show what the server links to the signed-in account: its number and platforms.
        lifecycleScope.launch {
            val user = ServiceFactory.getService(SignInApi::class.java).checkPhone().user ?: return@launch
            CorePlatformModel.all().forEach {
                it.isBound = if (it == CorePlatformModel.PHONE) !user.mobile.isNullOrEmpty() else it.openId in user.platforms
            }
            CorePlatformModel.PHONE.mPhoneNum = user.mobile
            presenter.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The rows follow binds made on the pages this one opens.
        presenter.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.setView(null)
    }

    fun superOnStop() {
        super.onStop()
    }

    override fun onStop() {
        AccountListTransitionHelper.fixEnterTransition(this)
    }
}
