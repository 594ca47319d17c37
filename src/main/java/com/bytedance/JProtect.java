package com.bytedance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member whose code the native protection library guards; it is kept as it is written.
 */
@Retention(RetentionPolicy.CLASS)
public @interface JProtect {
}
