package com.ss.android.application.app.feedback

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(FeedbackSurveyService::class)
class FeedbackSurveyServiceImpl : FeedbackSurveyService {
    // The code holds no survey to show, so a trigger asks for nothing.
    override fun triggerSurvey(surveyId: Int, source: String) {
    }
}
