/*
 * Stands in for the maker's mini-app SDK (BDP): the answer of a request sent with a callback.
 */
package com.bytedance.bdp.serviceapi.defaults.network;

public interface BdpResponseCallback {
    void onResponse(BdpResponse response);
}
