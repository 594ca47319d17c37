package com.ss.android.buzz.login.register;

import android.content.Context;

import androidx.fragment.app.i;

import com.ss.android.buzz.account.AccountManagementContract;

/**
 * 创建登录UI界面的factory
 */
public interface LoginViewFactory {

    /**
     * 创建登录dialog
     */
    AccountManagementContract.LoginPresenter createLoginDialog(Context context, i manager);

    /**
     * 创建登录Fragment
     */
    RegisterContract.AccountManagementPresenter createLoginFragment(Context context, i manager);
}
