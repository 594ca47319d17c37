package com.bytedance.i18n.foundation.config.executor;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * 执行器提供者接口：提供线程与协程作用域。
 */
public interface ExecutorProvider {

	/**
	 * 获取主线程协程作用域。
	 */
	CoroutineDispatcher getMainScope();

	/**
	 * 获取执行器。
	 */
	ExecutorService getExecutor();

	/**
	 * 获取 IO 协程作用域。
	 */
	CoroutineDispatcher getIoScope();
}
