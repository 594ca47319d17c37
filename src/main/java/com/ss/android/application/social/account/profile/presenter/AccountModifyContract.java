package com.ss.android.application.social.account.profile.presenter;

import android.app.Activity;

import com.ss.android.application.social.account.profile.model.AccountModifyRequest;

/**
 * The account modify page (name, avatar, description) and its presenter.
 */
public interface AccountModifyContract {

    interface View {
        Activity getActivity();

        void showProgress();

        void hideProgress();

        void onSaveResult(boolean success);
    }

    interface Presenter {
        void updateUserInfo(AccountModifyRequest request);
    }
}
