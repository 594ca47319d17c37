package com.ss.android.application.social.account.profile.presenter;

import android.app.Activity;

import com.ss.android.application.social.account.profile.model.AccountModifyRequest;

/**
 * The account modify pages and their presenter: View is the full page (name, avatar,
 * description), View2 the bottom card (name, avatar).
 */
public interface AccountModifyContract {

    interface BaseView {
        Activity getActivity();

        void showProgress();

        void hideProgress();
    }

    interface View extends BaseView {
        void onSaveResult(boolean success);
    }

    interface View2 extends BaseView {
        void onModifyResult(boolean succ);

        boolean isAvatarChanged();
    }

    interface Presenter {
        void updateUserInfo(AccountModifyRequest request);

        void modifyProfile(AccountModifyRequest request);
    }
}
