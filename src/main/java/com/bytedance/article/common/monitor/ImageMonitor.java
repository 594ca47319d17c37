/*
 * Singleton whose report method throws a RuntimeException when ApmContext reports debug mode and
 * otherwise ignores its arguments. The single instance is created when SingletonHolder is first
 * loaded, and both getInstance methods return it.
 */
package com.bytedance.article.common.monitor;

import com.bytedance.apm.ApmContext;

import org.json.JSONObject;

public class ImageMonitor {

    public static ImageMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    private ImageMonitor() {
    }

    public void report(String type, int errCode, String errMsg, long imageSize, JSONObject json) {
        if (ApmContext.isDebugMode()) {
            throw new RuntimeException("ImageMonitor has not worked, please use ByteFresco or ByteGlide");
        }
    }

    public static class SingletonHolder {

        public static final ImageMonitor instance = new ImageMonitor();

        public static ImageMonitor getInstance() {
            return instance;
        }
    }
}
