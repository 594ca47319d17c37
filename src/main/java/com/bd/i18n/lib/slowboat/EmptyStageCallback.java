/*
 * StageCallback whose onStageChanged does nothing, for use where a callback is required.
 */
package com.bd.i18n.lib.slowboat;

public final class EmptyStageCallback implements StageCallback {
    @Override
    public void onStageChanged() {
    }
}
