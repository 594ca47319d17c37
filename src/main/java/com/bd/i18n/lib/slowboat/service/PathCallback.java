/*
 * Receives a single path string in one call.
 */
package com.bd.i18n.lib.slowboat.service;

public interface PathCallback {
    void onPath(String path);
}
