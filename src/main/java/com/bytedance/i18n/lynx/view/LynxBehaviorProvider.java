package com.bytedance.i18n.lynx.view;

import java.util.List;

/**
 * Contributes UI behaviors (custom Lynx elements) to the Lynx bridge; every bound one is asked.
 */
public interface LynxBehaviorProvider {
    List<com.lynx.tasm.behavior.a_2> getBehaviors();
}
