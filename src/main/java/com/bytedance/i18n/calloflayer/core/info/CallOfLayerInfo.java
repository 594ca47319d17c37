/*
 * Declares a single accessor that returns a target name as a string.
 */
package com.bytedance.i18n.calloflayer.core.info;

public interface CallOfLayerInfo {
    String getTargetName();
}
