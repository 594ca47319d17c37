/*
 * Stands in for the maker's mini-app SDK (BDP): its own info (under the obfuscated name the app's
 * code uses), the version of this stand-in.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public class b_2 {
    public String a() {
        return "stand-in";
    }
}
