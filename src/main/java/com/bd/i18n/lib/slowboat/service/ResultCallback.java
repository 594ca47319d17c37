/*
 * Receives an error message string; it has no success method.
 */
package com.bd.i18n.lib.slowboat.service;

public interface ResultCallback {
    void onError(String message);
}
