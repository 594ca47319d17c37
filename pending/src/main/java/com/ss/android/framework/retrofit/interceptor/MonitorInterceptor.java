/*
 * Interceptor that proceeds with the chain, then hands the request and response to report(). With
 * skipReport false, a response whose d() is false is reported with 0 and the current time; with
 * skipReport true, nothing is reported. An exception from the chain propagates before any report.
 */
package com.ss.android.framework.retrofit.interceptor;

import com.bytedance.retrofit2.b.c;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.u;

public class MonitorInterceptor implements a_2 {

    /**
     * Public and mutable; report() checks it on each call.
     */
    public boolean skipReport;

    public MonitorInterceptor(boolean skipReport) {
        this.skipReport = skipReport;
    }

    @Override
    public u intercept(a_2.a_3 ic) throws Exception {
        final c request = ic.a();
        final u resp = ic.a(request);
        report(request, resp);
        return resp;
    }

    public void report(c request, u response) throws Exception {
        if (skipReport) {
            skipReport(request, response);
        } else {
            reportFailure(request, response);
        }
    }

    private void reportFailure(c request, u response) {
        if (!response.d()) {
            com.bytedance.framwork.core.monitor.a_2.b(0L, System.currentTimeMillis(), request.b(), "",
                    null, response.b(), null);
        }
    }

    private void skipReport(c request, u response) {
    }
}
