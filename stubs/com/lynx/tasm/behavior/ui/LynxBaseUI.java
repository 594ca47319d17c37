/*
 * Stands in for the Lynx renderer's element (LynxBaseUI): its context, its sign (the id its events
 * carry), its children (b) and the props the template sets, kept by their CSS name; a() runs when
 * the props of one update are set. The stand-in renderer lays out nothing, so the props that are
 * not applied to the view (see LynxUI.a()) are only kept.
 */
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Signs come from one counter shared by the whole process, so the first element made gets 1 and
 * the next gets 2. Inserting a child clamps its index into the list, so index 7 into two children
 * appends and -1 prepends. Each setter stores its value in styles under a CSS name, and the
 * per-side and per-corner setters append that number to the name, as border-width-2.
 */
public abstract class LynxBaseUI {
    private static final AtomicInteger SIGNS = new AtomicInteger();
    private final j context;
    private final int sign = SIGNS.incrementAndGet();
    public final List<LynxBaseUI> b = new ArrayList<>();
    public final Map<String, Object> styles = new HashMap<>();

    public LynxBaseUI(j context) {
        this.context = context;
    }

    public j g() {
        return context;
    }

    public j getLynxContext() {
        return context;
    }

    public int l() {
        return sign;
    }

    public abstract void a();

    /** Inserts a child (the renderer's call); a group also shows its view. */
    public void a(LynxBaseUI child, int index) {
        b(child, index);
    }

    public void b(LynxBaseUI child, int index) {
        b.add(Math.max(0, Math.min(index, b.size())), child);
    }

    public void a(LynxBaseUI child) {
        b.remove(child);
    }

    public void setAlpha(float value) { styles.put("opacity", value); }

    public void setBackgroundColor(int value) { styles.put("background-color", value); }

    public void setFontSize(float value) { styles.put("font-size", value); }

    public void setFocusable(Boolean value) { styles.put("focusable", value); }

    public void setIgnoreFocus(Boolean value) { styles.put("ignore-focus", value); }

    public void setUserInteractionEnabled(boolean value) { styles.put("user-interaction-enabled", value); }

    public void setBorder(int side, String value) { styles.put("border-" + side, value); }

    public void setBorderColor(int side, Integer value) { styles.put("border-color-" + side, value); }

    public void setBorderRadius(int corner, String value) { styles.put("border-radius-" + corner, value); }

    public void setBorderStyle(int side, String value) { styles.put("border-style-" + side, value); }

    public void setBorderWidth(int side, String value) { styles.put("border-width-" + side, value); }

    public void setAccessibilityLabel(String value) { styles.put("accessibility-label", value); }

    public void setAnimation(String value) { styles.put("animation", value); }

    public void setAnimationDelay(String value) { styles.put("animation-delay", value); }

    public void setAnimationDirection(String value) { styles.put("animation-direction", value); }

    public void setAnimationDuration(String value) { styles.put("animation-duration", value); }

    public void setAnimationFillMode(String value) { styles.put("animation-fill-mode", value); }

    public void setAnimationIterationCount(String value) { styles.put("animation-iteration-count", value); }

    public void setAnimationName(String value) { styles.put("animation-name", value); }

    public void setAnimationPlayState(String value) { styles.put("animation-play-state", value); }

    public void setAnimationTimingFunction(String value) { styles.put("animation-timing-function", value); }

    public void setBackGround(String value) { styles.put("background", value); }

    public void setBackgroundClip(String value) { styles.put("background-clip", value); }

    public void setBackgroundImage(String value) { styles.put("background-image", value); }

    public void setBackgroundOrigin(String value) { styles.put("background-origin", value); }

    public void setBackgroundPosition(String value) { styles.put("background-position", value); }

    public void setBackgroundRepeat(String value) { styles.put("background-repeat", value); }

    public void setBackgroundSize(String value) { styles.put("background-size", value); }

    public void setBorderColor(String value) { styles.put("border-color", value); }

    public void setBoxShadow(String value) { styles.put("box-shadow", value); }

    public void setCaretColor(String value) { styles.put("caret-color", value); }

    public void setClipToRadius(String value) { styles.put("clip-radius", value); }

    public void setEnterTransitionName(String value) { styles.put("enter-transition-name", value); }

    public void setExitTransitionName(String value) { styles.put("exit-transition-name", value); }

    public void setIdSelector(String value) { styles.put("idSelector", value); }

    public void setLayoutAnimationCreateDelay(String value) { styles.put("layout-animation-create-delay", value); }

    public void setLayoutAnimationCreateDuration(String value) { styles.put("layout-animation-create-duration", value); }

    public void setLayoutAnimationCreateProperty(String value) { styles.put("layout-animation-create-property", value); }

    public void setLayoutAnimationCreateTimingFunc(String value) { styles.put("layout-animation-create-timing-function", value); }

    public void setLayoutAnimationDeleteDelay(String value) { styles.put("layout-animation-delete-delay", value); }

    public void setLayoutAnimationDeleteDuration(String value) { styles.put("layout-animation-delete-duration", value); }

    public void setLayoutAnimationDeleteProperty(String value) { styles.put("layout-animation-delete-property", value); }

    public void setLayoutAnimationDeleteTimingFunc(String value) { styles.put("layout-animation-delete-timing-function", value); }

    public void setLayoutAnimationUpdateDelay(String value) { styles.put("layout-animation-update-delay", value); }

    public void setLayoutAnimationUpdateDuration(String value) { styles.put("layout-animation-update-duration", value); }

    public void setLayoutAnimationUpdateProperty(String value) { styles.put("layout-animation-update-property", value); }

    public void setLayoutAnimationUpdateTimingFunc(String value) { styles.put("layout-animation-update-timing-function", value); }

    public void setName(String value) { styles.put("name", value); }

    public void setOutline(String value) { styles.put("outline", value); }

    public void setOutlineColor(String value) { styles.put("outline-color", value); }

    public void setOutlineStyle(String value) { styles.put("outline-style", value); }

    public void setOutlineWidth(String value) { styles.put("outline-width", value); }

    public void setOverflow(String value) { styles.put("overflow", value); }

    public void setOverflowX(String value) { styles.put("overflow-x", value); }

    public void setOverflowY(String value) { styles.put("overflow-y", value); }

    public void setOverlap(String value) { styles.put("overlap", value); }

    public void setPauseTransitionName(String value) { styles.put("pause-transition-name", value); }

    public void setResumeTransitionName(String value) { styles.put("resume-transition-name", value); }

    public void setShareElement(String value) { styles.put("shared-element", value); }

    public void setTestID(String value) { styles.put("lynx-test-tag", value); }

    public void setTransform(String value) { styles.put("transform", value); }

    public void setTransformOrigin(String value) { styles.put("transform-origin", value); }

    public void setVisibility(String value) { styles.put("visibility", value); }

    public void setZIndex(String value) { styles.put("z-index", value); }
}
