/*
 * Stands in for the Lynx renderer's prop setter of an element (generated as <UI>$$PropsSetter):
 * a(ui, name, props) hands one prop to the element's setter.
 */
package com.lynx.tasm.behavior.utils;

import com.lynx.tasm.behavior.s;

public interface LynxUISetter<T> {
    void a(T ui, String name, s props);
}
