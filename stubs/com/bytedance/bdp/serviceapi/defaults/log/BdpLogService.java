/*
 * Stands in for the maker's mini-app SDK (BDP): the log service.
 */
package com.bytedance.bdp.serviceapi.defaults.log;

public interface BdpLogService extends com.bytedance.bdp.bdpbase.service.IBdpService {
    void isEnabled(boolean enabled);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
