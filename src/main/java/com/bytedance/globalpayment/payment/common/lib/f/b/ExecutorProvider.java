/*
 * Supplies the Executor on which SDK work is run.
 */
package com.bytedance.globalpayment.payment.common.lib.f.b;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    Executor getExecutor();
}
