package com.bytedance.sdk.bridge;

/**
 * A parameter of a bridge method: the call's context ({@link #CONTEXT}), or a value the page
 * passes under a name ({@link #NAMED}), of a type, with the value it takes when the page gives
 * none.
 */
public class SubscriberParam {
    public static final int NAMED = 0;
    public static final int CONTEXT = 1;

    public final int kind;
    public final Class<?> type;
    public final String name;
    public final Object defaultValue;
    public final boolean required;

    public SubscriberParam(int kind) {
        this(kind, null, null, null, false);
    }

    public SubscriberParam(int kind, Class<?> type, String name, Object defaultValue, boolean required) {
        this.kind = kind;
        this.type = type;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
    }
}
