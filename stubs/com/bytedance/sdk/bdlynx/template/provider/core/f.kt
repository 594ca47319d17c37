/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): a template provider (a set of templates the
 * SDK may serve), under the obfuscated name the app's code uses.
 */
package com.bytedance.sdk.bdlynx.template.provider.core

interface f
