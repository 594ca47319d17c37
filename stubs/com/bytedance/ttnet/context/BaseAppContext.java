/*
 * Stands in for the app context base of the maker's network SDK (TTNet), which can't be had: what
 * the app tells TTNet about itself, handed to the network wrapper's WrapperInitializer and, as the
 * Cronet adapter, to the Cronet kernel. Only the type; nothing here reads it.
 */
package com.bytedance.ttnet.context;

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;

public class BaseAppContext implements ICronetDepend {
}
