/*
 * Stands in for the HTTP client type of the maker's retrofit fork (com.bytedance.retrofit2, the
 * client under TTNet), which can't be had. Only the type: nothing here implements it, and the
 * app's NetworkService hands out none.
 */
package com.bytedance.retrofit2.client;

public interface Client {
}
