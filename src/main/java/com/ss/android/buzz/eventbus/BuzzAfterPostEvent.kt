package com.ss.android.buzz.eventbus

/**
 * The user's post went out (posted, reposted or commented).
 */
class BuzzAfterPostEvent
