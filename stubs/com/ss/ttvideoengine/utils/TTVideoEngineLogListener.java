/*
 * Stands in for the TT video engine's console log listener (com.ss.ttvideoengine), an outside video
 * player engine that can't be had.
 */
package com.ss.ttvideoengine.utils;

public interface TTVideoEngineLogListener {
    void consoleLog(String message);
}
