/*
 * SuspendTask that ignores cancel and finishes at once, returning Unit without suspending or
 * touching the continuation.
 */
package com.ss.android.buzz;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpSuspendTask implements SuspendTask {
    @Override
    public void cancel() {
    }

    @Override
    public Object runSuspend(Continuation<? super Unit> completion) {
        return Unit.INSTANCE;
    }

}
