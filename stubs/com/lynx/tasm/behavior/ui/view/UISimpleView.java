/*
 * Stands in for the Lynx renderer's plain view element (UISimpleView, a "view" with children).
 */
package com.lynx.tasm.behavior.ui.view;

import android.view.View;

import com.lynx.tasm.behavior.j;
import com.lynx.tasm.behavior.ui.UIGroup;

public abstract class UISimpleView<T extends View> extends UIGroup<T> {
    public UISimpleView(j context) {
        super(context);
    }
}
