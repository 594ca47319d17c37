package com.ss.android.buzz.immersive.binder

import com.ss.android.buzz.card.videocard.BuzzVideoCardBinder

/**
 * The immersive feeds' video card binders, by the names the video card picks them by: the feed's
 * video card binder.
 */
typealias BuzzVideoFeedCardBinder = BuzzVideoCardBinder

typealias BuzzVideoFeedVerticalCardBinder = BuzzVideoCardBinder
