package com.ss.android.application.community.blockuser;

/**
 * Hands a block-user result on to whoever hosts the page.
 */
public interface BlockUserCallback {
    void onBlockResult(boolean success, String msg, long userId);
}
