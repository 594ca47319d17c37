package com.bytedance.i18n.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name some implementations give ServiceBinding: marks the class with the service type it
 * provides; the service index reads both.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceImpl {
    Class<?> value();
}
