/*
 * Declares a single method that returns a list of service classes as Class objects.
 */
package com.bytedance.i18n.registry;

import java.util.List;

public interface ServiceClassProvider {
    List<Class<?>> serviceClasses();
}
