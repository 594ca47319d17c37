package com.ss.android.buzz

import com.bytedance.experiment.ExperimentManager
import com.bytedance.experiment.model.ExperimentConfig
import com.bytedance.experiment.model.ExperimentVariant
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.module.MainProcessABTestSdkInitAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbTestManagerTest {
    @Test
    fun startTaskSetsUpExperimentsAndTheExposedVariantBecomesTheAbVersion() {
        MainProcessABTestSdkInitAction().run()

        // A client-side experiment with every user in variant "v7": its value is served, and the
        // exposure makes "v7" the app's ab version.
        val spec = ExperimentConfig("feed_style", 0.0, "client", arrayOf("feed_style"), ExperimentVariant("v7", 1.0, "cards"))
        val value = ExperimentManager.getValue("feed_style", String::class.java, "list", false, true, spec)

        assertEquals("cards", value)
        assertEquals("v7", ServiceFactory.getService(AppInitializer::class.java).getName())
    }
}
