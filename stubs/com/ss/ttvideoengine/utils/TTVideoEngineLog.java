/*
 * Stands in for the TT video engine's log (com.ss.ttvideoengine), an outside video player engine
 * that can't be had: it keeps the console listener the app sets; no engine writes to it here.
 */
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
    private static volatile TTVideoEngineLogListener listener;

    public static void setListener(TTVideoEngineLogListener logListener) {
        listener = logListener;
    }
}
