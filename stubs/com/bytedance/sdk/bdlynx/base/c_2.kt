/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): a resource loader (where templates and
 * their files are read from), under the obfuscated name the app's code uses.
 */
package com.bytedance.sdk.bdlynx.base

abstract class c_2
