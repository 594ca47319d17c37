/*
 * Registered through ServiceBinding as the ExecutorProvider, yet all three getters return null, so
 * code resolving this binding gets null for each dispatcher and executor.
 */
package com.bytedance.i18n.foundation.config.executor;

import com.bytedance.i18n.service.ServiceBinding;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * 空实现的执行器提供者。
 */
@ServiceBinding(value = ExecutorProvider.class)
 final public class EmptyExecutorProvider implements ExecutorProvider {
	@Override
	public CoroutineDispatcher getMainScope() {
		return null;
	}

	@Override
	public ExecutorService getExecutor() {
		return null;
	}

	@Override
	public CoroutineDispatcher getIoScope() {
		return null;
	}
}
