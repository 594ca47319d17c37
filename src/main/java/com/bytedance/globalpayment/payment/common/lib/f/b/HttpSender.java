package com.bytedance.globalpayment.payment.common.lib.f.b;

/**
 * The SDK's request sender, handed out by the payment service.
 */
public interface HttpSender {
}
