/*
 * Cancellable task whose work runs with a Kotlin Continuation that receives its completion.
 */
package com.ss.android.buzz;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendTask {
    void cancel();

    Object runSuspend(Continuation<? super Unit> completion);
}
