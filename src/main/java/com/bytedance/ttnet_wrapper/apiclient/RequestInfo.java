package com.bytedance.ttnet_wrapper.apiclient;

import org.json.JSONObject;

/**
 * A request's information as the network wrapper reads it, whichever client sent it: the client's
 * name (d), its address, timings, counts and flags, the timing JSON (v), the extra log (w) and the
 * request context (c).
 */
public interface RequestInfo {
    String d();

    boolean e();

    String b();

    int y();

    long f();

    long g();

    long h();

    long i();

    int j();

    long k();

    long l();

    long m();

    long n();

    long o();

    long p();

    long q();

    boolean r();

    long s();

    long t();

    long u();

    String v();

    JSONObject w();

    boolean x();

    Object c();
}
