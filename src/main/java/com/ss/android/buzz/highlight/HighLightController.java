/*
 * Contract for highlights keyed by id. Show, hide and the shown check are suspending calls that
 * take a Kotlin continuation, while init and clear are plain calls.
 */
package com.ss.android.buzz.highlight;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HighLightController {
    void init();

    Object hideHighLight(String highLightId, Continuation<? super Unit> continuation);

    Object isHighLightShown(String highLightId, Continuation<? super Boolean> continuation);

    void clear();

    Object showHighLight(HighLight highLight, Continuation<? super Unit> continuation);
}
