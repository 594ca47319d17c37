/*
 * Adapts inherited RequestRecord fields to the RequestInfo interface: most short-named methods
 * return one inherited field, c returns null, d returns a fixed client name, and e returns true.
 * The instance initializer runs before any constructor body and sets the timing fields to -1 and
 * the flags to false, so those getters return -1 or false until the fields are assigned.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.client;

import com.bytedance.ttnet.c.d;

import org.json.JSONObject;

public final class OkHttp3ApiClient extends com.bytedance.frameworks.baselib.network.http.RequestRecord<d>
        implements com.bytedance.ttnet_wrapper.apiclient.RequestInfo {

    @Override
    public String d() {
        return "OriginOkhttp3Client";
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public String b() { return this.a; }

    /**
     * Getter and field names don't line up (y returns w, o returns q, q returns r), so check this
     * mapping before changing either side.
     */
    @Override
    public int y() { return this.w; }

    @Override
    public long f() { return this.e; }

    @Override
    public long g() { return this.f; }

    @Override
    public long h() { return this.g; }

    @Override
    public long i() { return this.h; }

    @Override
    public int j() { return this.i; }

    @Override
    public long k() { return this.j; }

    @Override
    public long l() { return this.k; }

    @Override
    public long m() { return this.l; }

    @Override
    public long n() { return this.m; }

    @Override
    public long o() { return this.q; }

    @Override
    public long p() { return this.o; }

    @Override
    public long q() { return this.r; }

    @Override
    public boolean r() { return this.p; }

    @Override
    public long s() { return this.s; }

    @Override
    public long t() { return this.t; }

    @Override
    public long u() { return this.c; }

    @Override
    public String v() { return this.x; }

    @Override
    public JSONObject w() { return this.y; }

    @Override
    public boolean x() { return this.z; }

    /**
     * Returns null every time, so callers get no d instance from this class.
     */
    @Override
    public d c() {
        return null;
    }

    {
        // v is set to 100 here, but no getter in this class returns v.
        v = 100;
        c = -1L;
        // Chained assignment evaluates right to left and sets all eight long fields to -1 in one
        // statement.
        e = f = g = h = j = k = l = m = -1L;
        i = -1;
        q = o = r = -1L;
        p = false;
        s = t = -1L;
        z = false;
    }
}
