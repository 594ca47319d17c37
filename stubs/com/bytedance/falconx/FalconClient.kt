/*
 * Stands in for the maker's offline-resource SDK (falconx), which can't be had: the client of its
 * web-request interceptor, built from its config.
 */
package com.bytedance.falconx

class FalconClient(val config: FalconConfig)
