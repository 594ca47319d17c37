/*
 * Runs the checks that LuckyCatManager has enabled, in the order fission, profit remind, pop-up,
 * each gated on whether the user is logged in.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import com.bytedance.ug.sdk.luckycat.impl.fission.FissionManager;

public class TaskDispatcher {

    public static class InstanceHolder {
        public static TaskDispatcher instance = new TaskDispatcher();

        public static TaskDispatcher getInstance() {
            return instance;
        }
    }

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Fission runs only for a logged-out user, unlike the other two checks.
     */
    private void runFission() {
        if (LuckyCatManager.getInstance().isLoggedIn()) {
            return;
        }
        FissionManager.getInstance().checkFission();
    }

    private void runProfitRemind() {
        if (!LuckyCatManager.getInstance().isLoggedIn()) {
            return;
        }
        ProfitRemindManager.getInstance().checkProfitRemind();
    }

    private void runPopUp() {
        if (!LuckyCatManager.getInstance().isLoggedIn()) {
            return;
        }
        PopUpManager.getInstance().checkPopUp();
    }

    /**
     * Example: a logged-in user with all three enabled gets the profit remind and pop-up checks,
     * while a logged-out user gets only fission.
     */
    public void runAll() {
        if (LuckyCatManager.getInstance().isFissionEnabled()) {
            runFission();
        }
        if (LuckyCatManager.getInstance().isProfitRemindDialogEnabled()) {
            runProfitRemind();
        }

        if (LuckyCatManager.getInstance().isPopUpDialogEnabled()) {
            runPopUp();
        }
    }
}
