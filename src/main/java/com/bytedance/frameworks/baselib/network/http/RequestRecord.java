package com.bytedance.frameworks.baselib.network.http;

import org.json.JSONObject;

/**
 * A request's record as the network library keeps it: its address, timings (-1 until measured),
 * counts and flags, the timing JSON and the extra log; T is the type of its request context.
 */
public class RequestRecord<T> {
    public String a;
    public long c;
    public long e;
    public long f;
    public long g;
    public long h;
    public int i;
    public long j;
    public long k;
    public long l;
    public long m;
    public long o;
    public boolean p;
    public long q;
    public long r;
    public long s;
    public long t;
    public int v;
    public int w;
    public String x;
    public JSONObject y;
    public boolean z;
}
