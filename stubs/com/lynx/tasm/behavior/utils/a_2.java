/*
 * Stands in for the Lynx renderer's method invoker of an element (generated as
 * <UI>$$MethodInvoker), under the obfuscated name the app's code uses.
 */
package com.lynx.tasm.behavior.utils;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

public interface a_2 {
    void invoke(LynxBaseUI ui, String method, ReadableMap params, Callback callback);
}
