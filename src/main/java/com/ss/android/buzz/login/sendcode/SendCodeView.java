package com.ss.android.buzz.login.sendcode;

import com.ss.android.buzz.Resettable;
import com.ss.android.buzz.login.common.PhoneNum;

/**
 * 发送code页的View层接口
 */
public interface SendCodeView extends Resettable {

    /**
     * View entry point that sends a code for phoneNum with sig and type.
     */
    void sendCode(PhoneNum phoneNum, String sig, int type);

    void onCodeSent();

    /**
     * Lets go of what the view holds; resetting it does the same.
     */
    void release();

    @Override
    default void reset() {
        release();
    }
}
