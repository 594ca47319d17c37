/*
 * Contract for driving the engine: start and restart take the same parameters, an initial store
 * and a progress/result callback, and getStatus reports an int state.
 */
package com.bytedance.i18n.android.jigsaw.engine;

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam;

/**
 * Starts, restarts and stops the Jigsaw engine.
 */
public interface JigsawEngineHandler {
    void start(JigsawCoreEngineParam param,CardDataStore initialDataStore,JigsawCallback callback);

    void stop();

    void restart(JigsawCoreEngineParam param, CardDataStore initialDataStore,JigsawCallback callback);

    int getStatus();
}
