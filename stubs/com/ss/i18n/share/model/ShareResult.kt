package com.ss.i18n.share.model

/**
 * Stand-in for the i18n share SDK's result of a share that a platform hands back; the stand-in
 * share strategies (ACTION_SEND intents) get none.
 */
class ShareResult
