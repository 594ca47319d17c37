package com.ss.android.application.app.feedback

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * A survey request is the feedback service's service satisfaction dialog for that layer, asked
 * from the given position; without a feedback service no survey is shown.
 */
@ServiceBinding(FeedbackSurveyService::class)
class FeedbackSurveyServiceImpl : FeedbackSurveyService {
    override fun triggerSurvey(surveyId: Int, source: String) {
        ServiceFactory.getServiceOrNull(FeedbackService::class.java)?.showServiceSatisfyDialog(surveyId, source)
    }
}
