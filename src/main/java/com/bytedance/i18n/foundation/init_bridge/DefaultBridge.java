/*
 * Implements JsBridge by calling the same JsBridgeHelper statics that the interface defaults use,
 * so it behaves exactly like an implementation with no overrides.
 */
package com.bytedance.i18n.foundation.init_bridge;

/**
 * 默认桥接实现。
 */
 final public class DefaultBridge implements JsBridge {

	@Override
	public void register() {
		JsBridgeHelper.register(this);
	}

	@Override
	public void unregister() {
		JsBridgeHelper.unregister(this);
	}

	@Override
	public String getName() {
		return JsBridgeHelper.getName(this);
	}
}
