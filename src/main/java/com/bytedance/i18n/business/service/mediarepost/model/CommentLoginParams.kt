/*
 * Bundles a comment, an optional event-parameter helper and a no-argument loginSuccessBlock
 * callback into an AbstractFlag.
 */
package com.bytedance.i18n.business.service.mediarepost.model

import com.bytedance.i18n.action.AbstractFlag
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.EventParamHelper

class CommentLoginParams(
    val comment: Comment2,
    val helper: EventParamHelper?,
    val loginSuccessBlock: () -> Unit
) : AbstractFlag()
