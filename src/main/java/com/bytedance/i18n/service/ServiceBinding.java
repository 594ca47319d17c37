package com.bytedance.i18n.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an implementation class with the service interface it provides.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ServiceBinding {
    // The service type the annotated class is bound under; RUNTIME retention keeps it readable by
    // reflection.
    Class<?> value() default Void.class;

    // The service type under the name some implementations give it (value left out).
    Class<?> keyClass() default Void.class;
}
