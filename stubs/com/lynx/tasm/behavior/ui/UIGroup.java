/*
 * Stands in for the Lynx renderer's element holding child elements (UIGroup): a child's view goes
 * into the group's view with the params a(params) gives it, unless b() says the group places its
 * children's views itself.
 */
package com.lynx.tasm.behavior.ui;

import android.view.View;
import android.view.ViewGroup;

import com.lynx.tasm.behavior.j;

public abstract class UIGroup<T extends View> extends LynxUI<T> {
    public UIGroup(j context) {
        super(context);
    }

    public boolean b() {
        return false;
    }

    public ViewGroup.LayoutParams a(ViewGroup.LayoutParams params) {
        return params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void a(LynxBaseUI child, int index) {
        b(child, index);
        if (!b() && child instanceof LynxUI && J instanceof ViewGroup) {
            View view = ((LynxUI<?>) child).Z();
            ((ViewGroup) J).addView(view, Math.min(index, ((ViewGroup) J).getChildCount()), a(view.getLayoutParams()));
        }
    }

    @Override
    public void a(LynxBaseUI child) {
        super.a(child);
        if (child instanceof LynxUI && J instanceof ViewGroup) {
            ((ViewGroup) J).removeView(((LynxUI<?>) child).Z());
        }
    }
}
