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

    /** The bottom-card page's names for the same view. */
    interface View2 extends View {
        void onModifyResult(boolean succ);

        @Override
        default void onSaveResult(boolean success) {
            onModifyResult(success);
        }

        boolean isAvatarChanged();
    }

    interface Presenter {
        void updateUserInfo(AccountModifyRequest request);

        /** The bottom-card page's name for updateUserInfo. */
        default void modifyProfile(AccountModifyRequest request) {
            updateUserInfo(request);
        }
    }
}
