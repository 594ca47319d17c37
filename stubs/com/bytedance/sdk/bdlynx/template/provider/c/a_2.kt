/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): its extra template provider, under the
 * obfuscated name the app's code uses.
 */
package com.bytedance.sdk.bdlynx.template.provider.c

import com.bytedance.sdk.bdlynx.template.provider.core.f

class a_2 : f
