/*
 * Single-method test that accepts or rejects a string value.
 */
package com.bd.i18n.lib.slowboat;

public interface StringChecker {
    boolean check(String value);
}
