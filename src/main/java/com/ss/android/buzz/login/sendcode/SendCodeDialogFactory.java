/*
 * Builds the dialog that sends a code to the given phone number, taking sig, type and the listener
 * that receives the boolean outcome.
 */
package com.ss.android.buzz.login.sendcode;

import androidx.fragment.app.DialogFragment;

import com.ss.android.buzz.login.common.PhoneNum;

/**
 * 提供可发送Code页面的DialogFragment生产
 */
public interface SendCodeDialogFactory {
    DialogFragment createSendCodeDialog(
            PhoneNum phoneNum,
            String sig,
            int type,
            SendCodeResultListener listener);
}
