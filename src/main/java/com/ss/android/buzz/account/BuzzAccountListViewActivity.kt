package com.ss.android.buzz.account

import android.os.Bundle
import com.ss.android.buzz.account.AccountManagementContract.AccountManagementPresenter
import com.ss.android.buzz.account.view.list.BuzzAccountListView
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import com.ss.android.buzz.login.register.BuzzLoginPresenter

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
