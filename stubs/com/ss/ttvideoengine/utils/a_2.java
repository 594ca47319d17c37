/*
 * Stands in for the TT video engine's CDN log record (com.ss.ttvideoengine; the app names it by
 * its shrunk name), an outside video player engine that can't be had.
 */
package com.ss.ttvideoengine.utils;

import org.json.JSONObject;

public class a_2 {
    public JSONObject log;
}
