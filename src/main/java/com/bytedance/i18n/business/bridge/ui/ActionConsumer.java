/*
 * Accepts a Kotlin function that takes no arguments and returns Unit, through runAction.
 */
package com.bytedance.i18n.business.bridge.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 动作消费接口
 */
public interface ActionConsumer {

    void runAction(Function0<Unit> action);

}
