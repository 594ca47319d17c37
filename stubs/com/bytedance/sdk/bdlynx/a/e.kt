/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): the bridge config the host hands it, under
 * the obfuscated names the app's code uses (b() = template provider, a() = UI behaviors).
 */
package com.bytedance.sdk.bdlynx.a

interface e {
    fun b(): com.lynx.tasm.provider.a_2

    fun a(): List<com.lynx.tasm.behavior.a_2>
}
