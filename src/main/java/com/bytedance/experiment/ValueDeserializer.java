/*
 * Turns a string into a value of the given Type; ExperimentClient treats a null result as a miss.
 */
package com.bytedance.experiment;

import java.lang.reflect.Type;

public interface ValueDeserializer {
    <T> T deserialize(String value, Type type);
}
