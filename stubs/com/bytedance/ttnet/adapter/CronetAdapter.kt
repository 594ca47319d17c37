/*
 * Stands in for the Cronet adapter of the maker's network SDK (TTNet), which can't be had: the
 * app context that the network wrapper hands its WrapperInitializer (BaseAppContext).
 */
package com.bytedance.ttnet.adapter

typealias CronetAdapter = com.bytedance.ttnet.context.BaseAppContext
