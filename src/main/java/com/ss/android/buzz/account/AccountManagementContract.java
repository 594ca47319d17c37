/*
 * Pairs a view that shows a list of account items with a presenter built on LoginPresenter. The
 * presenter handles item clicks, refresh, release and event logging, and is connected to its view
 * through setView.
 */
package com.ss.android.buzz.account;

import com.bytedance.sdk.account.event.AccountEventReporter;
import com.ss.android.buzz.PresenterView;
import com.ss.android.buzz.account.view.list.AccountItem;
import com.ss.android.buzz.login.register.LoginPresenter;
import com.ss.android.framework.statistic.EventParamHelper;

import java.util.List;

public interface AccountManagementContract {

    public interface AccountManagementView extends PresenterView<AccountManagementPresenter> {
        void showAccountItems(List<? extends AccountItem> list);
    }

    public interface AccountManagementPresenter extends LoginPresenter {
        void logEvent(String event, EventParamHelper eventParamHelper);

        void onItemClick(AccountItem.PlatformItem platformItem);

        void refresh();

        void release();

        void setView(AccountManagementView accountManagementView);

        public final class PresenterHelper {
            public static void openAccountManagement(AccountManagementPresenter accountManagementPresenter) {
                // Only reports the "enter_account_management_page" event under "phone" through
                // AccountEventReporter; no screen is opened here.
                AccountEventReporter.report("phone", "enter_account_management_page", true, 0, null);
            }
        }
    }
}
