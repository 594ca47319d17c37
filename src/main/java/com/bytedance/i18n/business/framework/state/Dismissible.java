/*
 * Single-method contract for anything that can be dismissed.
 */
package com.bytedance.i18n.business.framework.state;

public interface Dismissible {
    void dismiss();
}
