/*
 * Callback that receives the app context adapter and reports whether its setup succeeded.
 */
package com.bytedance.ttnet_wrapper.depend;

import com.bytedance.ttnet.context.BaseAppContext;

/**
* 依赖接口
*/
public interface WrapperInitializer {
    boolean tryInitWith(BaseAppContext interfaceToApp);
}
