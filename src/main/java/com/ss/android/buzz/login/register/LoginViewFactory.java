package com.ss.android.buzz.login.register;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ss.android.buzz.account.AccountManagementContract;

/**
 * 创建登录UI界面的factory
 */
public interface LoginViewFactory {

    /**
     * 创建登录dialog
     */
    LoginContract.LoginPresenter createLoginDialog(Context context, FragmentManager manager);

    /**
     * 创建登录Fragment
     */
    AccountManagementContract.AccountManagementPresenter createLoginFragment(Context context, FragmentManager manager);
}
