package com.ss.android.application.app.feedback

interface FeedbackSurveyService {
    /**
     * Asks for the survey with this id, telling where it was triggered from.
     */
    fun triggerSurvey(surveyId: Int, source: String)
}
