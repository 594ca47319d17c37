/*
 * Recognizes a fixed set of status-code strings through a singleton checker exposed as the
 * interface constant CHECKER.
 */
package com.ss.android.buzz;

public interface StatusCodeFilter {
    final class StatusCodeChecker {
        public static final StatusCodeChecker INSTANCE = new StatusCodeChecker();

        public final boolean isKnownStatusCode(String statusCode) {
            if (statusCode == null) {
                return false;
            }

            // Only exact string matches count: "101" is known, but " 101" and "102" are not, and
            // null gives false before the switch.
            switch(statusCode) {
            case "101":
            case "103":
            case "104":
            case "301":
                return true;
            }

            return false;
        }
    }

    StatusCodeChecker CHECKER = StatusCodeChecker.INSTANCE;
}
