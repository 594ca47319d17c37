/*
 * Declares a factory that builds a reflection InvocationHandler for any object, plus a shared
 * Holder singleton.
 */
package com.bytedance.ttnet_wrapper;

import java.lang.reflect.InvocationHandler;

public interface HandlerFactory {
	Holder DEFAULT = HandlerFactory.Holder.INSTANCE;

	<T> InvocationHandler createHandler(T t);

	static final class Holder {
		public static final Holder INSTANCE = new Holder();
	}

}
