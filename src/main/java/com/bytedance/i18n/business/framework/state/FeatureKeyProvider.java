/*
 * Supplies a key string through getKey.
 */
package com.bytedance.i18n.business.framework.state;

public interface FeatureKeyProvider {
    String getKey();
}
