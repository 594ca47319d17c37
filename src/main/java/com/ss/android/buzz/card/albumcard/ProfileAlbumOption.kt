package com.ss.android.buzz.card.albumcard

/** Configuration options for showing profile album page. */
/**
 * @param userId id of whose album we are showing
 */
class ProfileAlbumOption(
    val userId: String
)
