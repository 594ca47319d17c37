/*
 * HttpSender declares no members, so this class has nothing to implement.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import com.bytedance.globalpayment.payment.common.lib.f.b.HttpSender;

public class DefaultHttpSender implements HttpSender {
}
