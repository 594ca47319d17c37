/*
 * Builds sign-in presenters on demand; the fragment's account-list presenter is layered on a fresh
 * dialog presenter from createLoginDialog.
 */
package com.ss.android.buzz.login.register

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.account.AccountManagementContract
import com.ss.android.buzz.account.BuzzAccountListPresenter

/**
 * Hands the pages their sign-in presenter (BuzzLoginPresenter), alone or behind the account list.
 */
@ServiceBinding(LoginViewFactory::class)
class BuzzLoginViewFactory : LoginViewFactory {
    /**
     * The context must be a FragmentActivity, else the cast throws ClassCastException; the manager
     * goes unused.
     */
    override fun createLoginDialog(context: Context, manager: FragmentManager): LoginContract.LoginPresenter =
        BuzzLoginPresenter(context as FragmentActivity)

    /**
     * Each call creates a new dialog presenter; none is cached.
     */
    override fun createLoginFragment(
        context: Context,
        manager: FragmentManager
    ): AccountManagementContract.AccountManagementPresenter =
        BuzzAccountListPresenter(context, createLoginDialog(context, manager), manager)
}
