/*
 * Pairs a comment with an optional event-parameter helper as an AbstractFlag payload.
 */
package com.bytedance.i18n.business.service.mediarepost.model

import com.bytedance.i18n.action.AbstractFlag
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.EventParamHelper

class CommentHelperParams(val comment: Comment2, val helper: EventParamHelper?) : AbstractFlag()
