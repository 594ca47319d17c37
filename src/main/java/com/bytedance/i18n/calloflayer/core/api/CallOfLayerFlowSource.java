package com.bytedance.i18n.calloflayer.core.api;

import kotlin.coroutines.Continuation;

public interface CallOfLayerFlowSource {
    /**
     * These are suspend functions: the caller passes a Continuation that receives the flow, and
     * the Object return may signal suspension.
     */
    Object fetchFlow(Continuation<? super kotlinx.coroutines.flow.Flow<String>> continuation);

    Object fetchLatestFlow(Continuation<? super kotlinx.coroutines.flow.Flow<String>> continuation);
}
