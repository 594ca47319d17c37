/*
 * Stands in for the request information TTNet (the maker's network SDK) attaches to a response,
 * which can't be had: its timing JSON (x) and its extra request log (y). There is no TTNet kernel
 * here, so no response carries one.
 */
package com.bytedance.ttnet.c;

import org.json.JSONObject;

public class b_2 {
    public String x;
    public JSONObject y;
}
