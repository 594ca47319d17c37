/*
 * Base for events that carry network quality readings, filled once at construction from TTNetInit
 * when the NqeService reports NQE enabled. The three fields are serialized under their nqe_ names
 * and stay null if NQE is disabled or any step throws.
 */
package com.ss.android.framework.statistic.asyncevent;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NqeService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.ttnet.TTNetInit;
import com.google.gson.annotations.SerializedName;

public abstract class NetworkQualityEvent extends JsonAsyncEvent {
    @SerializedName("nqe_down_throughputkbps")
    public Integer mDownThroughput;
    @SerializedName("nqe_httprttms")
    public Integer mHttpRtt;
    @SerializedName("nqe_transportrttms")
    public Integer mTransRtt;

    public NetworkQualityEvent() {
        try {
            NqeService netNqeService = ServiceFactory.getService(NqeService.class);
            if (netNqeService.isNqeEnabled()) {
                com.bytedance.frameworks.baselib.network.http.cronet.impl.d ttNetNQE = TTNetInit.getNetworkQuality();
                mDownThroughput = ttNetNQE.c;
                mHttpRtt = ttNetNQE.b;
                mTransRtt = ttNetNQE.a;
            }
        } catch (Exception e) {
        }
    }
}
