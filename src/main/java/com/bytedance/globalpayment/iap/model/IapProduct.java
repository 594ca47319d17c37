package com.bytedance.globalpayment.iap.model;

/**
 * The state of an in-app purchase step: its type, result code and message.
 */
public class IapProduct {
    private int type;
    private int code;
    private String message;

    public IapProduct setType(int type) {
        this.type = type;
        return this;
    }

    public IapProduct setCode(int code) {
        this.code = code;
        return this;
    }

    public IapProduct setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
