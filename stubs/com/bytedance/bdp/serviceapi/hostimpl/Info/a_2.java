/*
 * Stands in for the maker's mini-app SDK (BDP): the host's info, under the obfuscated names the app's code uses: a() = device id, b() = the host's settings (plugin config), c() = app name, d() = host, e() = channel.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public interface a_2 {
    String a();

    String b();

    String c();

    String d();

    String e();
}
