/*
 * Dispatches a named UI method call to a UIFilterImage. boundingClientRect gets both params and
 * callback, scrollIntoView gets only params, and any other name answers the callback with 3.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

public class UIFilterImage$$MethodInvoker implements com.lynx.tasm.behavior.utils.a_2 {

	@Override
	public void invoke(LynxBaseUI obj, String methodName, ReadableMap params, Callback callback) {
		// The cast runs outside the try, so a non-UIFilterImage obj throws ClassCastException
		// without the "invokeMethod error" wrapping.
		invokeMethod((UIFilterImage)obj, methodName, params, callback);
	}

	public void invokeMethod(UIFilterImage obj, String methodName, ReadableMap params, Callback callback) {
        try {
	        switch (methodName) {
                case "boundingClientRect":
                    obj.boundingClientRect(params, callback);
                    break;
                case "scrollIntoView":
                    // No callback is handed on here, so this dispatcher sends no reply for
                    // scrollIntoView.
                    obj.scrollIntoView(params);
                    break;
                default:
                    callback.invoke(3);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed, then rethrown unchecked with the method name, and the callback
            // is not invoked for them.
            throw new RuntimeException("invokeMethod error: " + methodName + "\n" + e.toString());
        }
    }
}
