/*
 * Holds the invite-friends page's options, which are set through the nested Builder; any value
 * left unset stays 0 or false.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * How the invite-friends page opens: its invite type, its bars hidden or not, and whether the
 * user must sign in first.
 */
public class InviteFriendParams {
    private int inviteType;
    private boolean hideNavBar;
    private boolean hideStatusBar;
    private boolean needLogin;

    public int getInviteType() {
        return inviteType;
    }

    public boolean isHideNavBar() {
        return hideNavBar;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public static class Builder {
        /**
         * The builder writes into this single instance and build hands that instance out, so every
         * build call returns the same object and a setter called after build still changes it.
         */
        private final InviteFriendParams params = new InviteFriendParams();

        public Builder setInviteType(int inviteType) {
            params.inviteType = inviteType;
            return this;
        }

        public Builder setHideNavBar(boolean hideNavBar) {
            params.hideNavBar = hideNavBar;
            return this;
        }

        public Builder setHideStatusBar(boolean hideStatusBar) {
            params.hideStatusBar = hideStatusBar;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            params.needLogin = needLogin;
            return this;
        }

        public InviteFriendParams build() {
            return params;
        }
    }
}
