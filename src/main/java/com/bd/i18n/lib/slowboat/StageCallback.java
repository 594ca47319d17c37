/*
 * Single-method callback signalling a stage change, with no arguments.
 */
package com.bd.i18n.lib.slowboat;

public interface StageCallback {
    void onStageChanged();
}
