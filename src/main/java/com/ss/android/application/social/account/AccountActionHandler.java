/*
 * Takes two no-argument actions, one for success and one for failure, to run on the result.
 */
package com.ss.android.application.social.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AccountActionHandler {
    void onResult(Function0<Unit> onSuccess, Function0<Unit> failed);
}
