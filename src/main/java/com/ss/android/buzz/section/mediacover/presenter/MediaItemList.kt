package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.buzz.profile.album.AlbumMediaItem

/**
 * The media viewer's pages in order; the viewer appends each loaded page to this list.
 */
class MediaItemList(val allMediaItem: ArrayList<AlbumMediaItem>)
