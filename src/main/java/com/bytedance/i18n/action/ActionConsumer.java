/*
 * Receives actions of one type from the action bus during dispatch.
 */
package com.bytedance.i18n.action;

public interface ActionConsumer<ACTION extends AbstractFlag> {
    void consume(ACTION action);
}
