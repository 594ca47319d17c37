package com.ss.android.buzz.section.mediacover.presenter

/**
 * The feed gallery cover's presenter under the name the image card's gallery section uses.
 */
typealias MediaCoverPresenter = BuzzGalleryCoverPresenter
