/*
 * Stands in for the dependency type that the maker's network SDK (TTNet) hands its Cronet kernel,
 * which can't be had. Only the type: there is no Cronet kernel here (see org.chromium.d).
 */
package com.bytedance.frameworks.baselib.network.http.cronet;

public interface ICronetDepend {
}
