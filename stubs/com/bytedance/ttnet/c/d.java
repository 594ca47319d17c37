/*
 * Stands in for the request context type of TTNet (the maker's network SDK), which can't be had:
 * the OkHttp client's request information carries none.
 */
package com.bytedance.ttnet.c;

public class d {
}
