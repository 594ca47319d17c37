/*
 * Converts JSON text to an object of a given class, and objects back to JSON text.
 */
package com.bd.i18n.lib.slowboat.service;

public interface JsonParser {
    <T> T fromJson(String json, Class<T> type);

    String toJson2(Object obj);
}
