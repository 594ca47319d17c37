package com.ss.android.football.matchdetail.liveroom.view

import com.ss.android.buzz.BzImage

// An image counts as empty when it has neither a url nor a thumbnail url.
fun BzImage.isEmpty() = getFirstUrl() ?: getFirstThumbUrl() == null
