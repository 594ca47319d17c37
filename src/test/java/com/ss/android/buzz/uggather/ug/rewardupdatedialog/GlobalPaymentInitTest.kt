/*
 * Runs the payment start task and checks that the payment config stays unset until the
 * registration listener reports success. It then checks the config's host, region, store type and
 * event logger. The payment SDK's earlier config is put back afterwards.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import com.bytedance.globalpayment.PaymentProvider
import com.bytedance.globalpayment.payment.common.lib.enums.Region
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.module.GlobalPaymentInitAction
import com.ss.android.utils.ApiConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalPaymentInitTest {
    /**
     * The start task waits for the device registration, then the bound controller initializes the
     * payment SDK with the app's API server, its region, store and event logger.
     */
    @Test
    fun startTaskInitializesPaymentOnceTheDeviceIsRegistered() {
        val payment = PaymentProvider.getGlobalPayment()
        // Kept so the finally block can restore whatever config other tests would see.
        val before = payment.paymentConfig
        try {
            // Clearing the config first means the null check after run() shows that run() alone
            // does not initialize payment.
            payment.init(null)
            GlobalPaymentInitAction().run()
            assertNull(payment.paymentConfig)

            // Calling the listener directly stands in for the registration result the task waits
            // for.
            GlobalPaymentInitAction.registerListener.onRegisterResult(true, true)
            val config = payment.paymentConfig
            assertEquals(ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig().host, config.host)
            assertEquals(Region.SG, config.region)
            assertEquals("gp", config.appInfo.storeType)
            assertSame(UpdateDialogManager.GlobalPaymentEventLogger, config.eventLogger)
        } finally {
            payment.init(before)
        }
    }
}
