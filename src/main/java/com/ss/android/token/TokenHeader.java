package com.ss.android.token;

/**
 * One header of a request or response, as the token manager reads it: a name and a value.
 */
public class TokenHeader {
    private final String name;
    private final String value;

    public TokenHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
