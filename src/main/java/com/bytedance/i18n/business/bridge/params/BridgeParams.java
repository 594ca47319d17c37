/*
 * Holds bridge parameters in a public, mutable map; getParams returns that same map reference.
 */
package com.bytedance.i18n.business.bridge.params;

import java.util.Map;

/**
 * Bridge参数对象
 */
public final class BridgeParams {

    public Map<String, Object> params;



    public final Map<String, Object> getParams() {
        return params;
    }

}
