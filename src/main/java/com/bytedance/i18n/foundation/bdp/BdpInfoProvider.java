/*
 * Hands BDP a host-info object and an SDK-info object, building a fresh instance of each on every
 * call, so callers share no state through them.
 */
package com.bytedance.i18n.foundation.bdp;

import com.bytedance.bdp.serviceapi.hostimpl.Info.BdpInfoService;
import com.bytedance.bdp.serviceapi.hostimpl.Info.a_2;
import com.bytedance.bdp.serviceapi.hostimpl.Info.b_2;

/**
 * 默认 BDP 信息提供者。
 */
public final class BdpInfoProvider implements BdpInfoService {
    @Override
    public a_2 getHostInfo() {
        return new BdpHostInfo();
    }

    @Override
    public b_2 getSDKInfo() {
        return new b_2();
    }
}
