package com.ss.android.application.community.blockuser;

/**
 * A page that is told the results of blocking a user: the final result, and status updates on
 * the way.
 */
public interface BlockUserAware {
    void onBlockUserResult(boolean success, String msg, long userId);

    void onBlockUserStatus(boolean success, String msg, long userId);
}
