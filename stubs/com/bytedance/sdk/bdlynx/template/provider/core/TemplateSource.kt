/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx): where a template came from (its url, its
 * version, the Gecko channel and path it was read from, whether it came from the cache).
 */
package com.bytedance.sdk.bdlynx.template.provider.core

class TemplateSource(
    val url: String,
    val version: String,
    val channel: String,
    val path: String,
    val fromCache: Boolean,
    val headers: Map<String, String>?,
    val extra: Any?
)
