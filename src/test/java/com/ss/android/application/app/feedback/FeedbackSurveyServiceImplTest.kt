/*
 * Checks that FeedbackSurveyService, as the service factory provides it, turns each triggerSurvey
 * call into a showServiceSatisfyDialog call on the registered FeedbackService, with the same layer
 * type and position, in call order. The recording FeedbackService appends each call to asked as
 * "layerType position".
 */
package com.ss.android.application.app.feedback

import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackSurveyServiceImplTest {
    private val asked = mutableListOf<String>()

    private val feedback = object : FeedbackService {
        override fun getFeedbackAboutUrl(): String = "https://example.com/hybrid/faq/homepage"
        override fun showServiceSatisfyDialog(layerType: Int, position: String) {
            asked += "$layerType $position"
        }
    }

    @Test
    fun surveyIsTheFeedbackServicesSatisfactionDialog() {
        // The keyed provider always hands out the recording service above, so the dialogs asked
        // for below land in asked.
        ServiceFactory.register(FeedbackService::class.java, object : ServiceFactory.Keyed<FeedbackService>() {
            override fun getKey(): Any = feedback
            override fun provide(): FeedbackService = feedback
        })
        val surveys = ServiceFactory.getService(FeedbackSurveyService::class.java)
        surveys.triggerSurvey(269, "ugc_tools")
        surveys.triggerSurvey(270, "ugc_tools")
        assertEquals(listOf("269 ugc_tools", "270 ugc_tools"), asked)
    }
}
