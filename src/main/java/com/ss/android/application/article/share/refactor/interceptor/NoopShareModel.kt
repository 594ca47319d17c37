package com.ss.android.application.article.share.refactor.interceptor

import com.ss.android.buzz.share.settings.BuzzShareModel

/**
 * The model of a share of type NOOP: it carries nothing, as its handler shares nothing.
 */
class NoopShareModel : BuzzShareModel()
