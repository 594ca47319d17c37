package com.ss.ttvideoframework.data

/**
 * A data event of the player (what it loaded) for its event listener.
 */
class PlayerDataEvent
