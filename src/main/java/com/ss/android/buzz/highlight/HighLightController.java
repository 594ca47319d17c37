package com.ss.android.buzz.highlight;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending highlight API. hide and the shown check take a string, while show takes a whole
 * HighLight.
 */
public interface HighLightController {
    void init();

    Object hideHighLight(String str, Continuation<? super Unit> cVar);

    Object isHighLightShown(String str, Continuation<? super Boolean> cVar);

    void clear();

    Object showHighLight(HighLight highLight, Continuation<? super Unit> cVar);
}
