/*
 * Stands in for the maker's mini-app SDK (BDP): the HTTP methods' names.
 */
package com.bytedance.bdp.base.core.network.constant;

public class NetworkTypes {
    public static String methodGet() {
        return "GET";
    }

    public static String methodPost() {
        return "POST";
    }
}
