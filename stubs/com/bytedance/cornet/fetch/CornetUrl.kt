/*
 * Stands in for the maker's image-fetch SDK's url model (it can't be had): one image's urls, tried
 * in their order.
 */
package com.bytedance.cornet.fetch

import com.bumptech.glide.load.model.GlideUrl

class CornetUrl(val urls: List<GlideUrl>)
