/*
 * Receives a list of URL strings in a single call.
 */
package com.bd.i18n.lib.slowboat.service;

import java.util.List;

public interface ListCallback {
    void onUrls(List<String> urls);
}
