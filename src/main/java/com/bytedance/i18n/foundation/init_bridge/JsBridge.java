/*
 * Defines the bridge contract through default methods that all delegate to the nested
 * JsBridgeHelper: register hands the instance to BridgeRegistry, unregister has an empty body, and
 * getName returns a fixed value.
 */
package com.bytedance.i18n.foundation.init_bridge;

import com.bytedance.sdk.bridge.BridgeRegistry;

/**
 * JSBridge 注册接口。
 */
public interface JsBridge {

	final class DefaultHolder {
		public static final DefaultHolder instance = new DefaultHolder();
	}

	/**
	 * Shared constant pointing at the single DefaultHolder instance, which is created when the
	 * holder class loads.
	 */
	DefaultHolder DEFAULT = DefaultHolder.instance;

	/**
	 * Static helpers behind the default methods; getName returns "none" for any instance.
	 */
	static final class JsBridgeHelper {
		public static void register(JsBridge instance) {
			BridgeRegistry.a.a(instance);
		}

		public static void unregister(JsBridge instance) {
		}

		public static String getName(JsBridge instance) {
			return "none";
		}
	}
	default void register() {
		JsBridgeHelper.register(this);
	}

	default void unregister() {
		JsBridgeHelper.unregister(this);
	}

	default String getName() {
		return JsBridgeHelper.getName(this);
	}
}
