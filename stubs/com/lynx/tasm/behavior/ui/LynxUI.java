/*
 * Stands in for the Lynx renderer's element with a view (LynxUI): b(context) builds the view (J,
 * also mView, Z()), which the stand-in renderer does once the element is made; a() applies the
 * props a plain view shows (opacity, background colour, visibility, accessibility label).
 */
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.j;

import java.util.HashMap;
import java.util.Map;

public abstract class LynxUI<T extends View> extends LynxBaseUI {
    public T J;

    public LynxUI(j context) {
        super(context);
    }

    public abstract T b(Context context);

    /** Builds the element's view in its LynxView's context. */
    public void initialize() {
        J = b(g());
    }

    public T getMView() {
        return J;
    }

    public T Z() {
        return J;
    }

    @Override
    public void a() {
        if (J == null) {
            return;
        }
        if (styles.get("opacity") != null) {
            J.setAlpha((Float) styles.get("opacity"));
        }
        if (styles.get("background-color") != null) {
            J.setBackgroundColor((Integer) styles.get("background-color"));
        }
        J.setVisibility("hidden".equals(styles.get("visibility")) ? View.INVISIBLE : View.VISIBLE);
        J.setContentDescription((String) styles.get("accessibility-label"));
    }

    /** Answers the view's place on screen: code 0 and its left, top, width and height in px. */
    public void boundingClientRect(ReadableMap params, Callback callback) {
        int[] at = new int[2];
        J.getLocationOnScreen(at);
        Map<String, Object> rect = new HashMap<>();
        rect.put("left", at[0]);
        rect.put("top", at[1]);
        rect.put("width", J.getWidth());
        rect.put("height", J.getHeight());
        callback.invoke(0, rect);
    }

    public void scrollIntoView(ReadableMap params) {
        J.requestRectangleOnScreen(new Rect(0, 0, J.getWidth(), J.getHeight()), false);
    }
}
