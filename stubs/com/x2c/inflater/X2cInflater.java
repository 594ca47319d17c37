/*
 * Stands in for X2cInflater of the maker's X2C library, which can't be had: layouts compiled ahead
 * of time into Java code that builds their views without parsing XML. Only what the app calls: the
 * global switch and inflate. As X2C does, inflate looks up the class compiled for a layout by the
 * layout's name; this build compiles no layout to code, so it finds none and answers null, and the
 * caller inflates the XML.
 */
package com.x2c.inflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class X2cInflater {
    private static final String CREATOR_PREFIX = "com.x2c.inflater.layout.X2C_";

    private static volatile boolean enabled;

    private X2cInflater() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * The view built by the layout's compiled class (added to root when attachToRoot, which is
     * then returned), or null when switched off or the layout has no compiled class.
     */
    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot, int flags) {
        if (!enabled) {
            return null;
        }
        View view;
        try {
            String name = context.getResources().getResourceEntryName(layoutId);
            Class<?> creator = Class.forName(CREATOR_PREFIX + name);
            view = (View) creator.getMethod("createView", Context.class).invoke(null, context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
        if (view != null && root != null && attachToRoot) {
            root.addView(view);
            return root;
        }
        return view;
    }
}
