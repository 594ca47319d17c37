/*
 * Routes one named property at a time onto a GradientText: a(component, name, properties) matches
 * the name against a fixed set of keys and calls the matching setter with a value read from
 * properties by that key. Most keys go to setters not declared in GradientText, while font-name,
 * font-size, from-direction, align, colors and text reach the @m-annotated setters that
 * GradientText declares, whose annotation strings match these keys. Each call handles a single
 * key, so applying several properties takes several calls. Any exception from reading or applying
 * a value is logged and rethrown with the key name attached.
 */
package com.bytedance.i18n.lynx.view.gradienttext

import com.lynx.tasm.behavior.s
import com.lynx.tasm.behavior.utils.LynxUISetter

/**
 * Implements LynxUISetter for GradientText only and keeps no state of its own between calls.
 */
class `GradientText$$PropsSetter` : LynxUISetter<GradientText> {
    /**
     * There is no else branch, so a name outside the listed keys returns without touching the
     * component or raising anything. Reads take one of three shapes: properties.c(name) for most
     * keys; properties.a(name, default) with defaults true for user-interaction-enabled, 1f for
     * opacity and 0 for background-color; and, for the four per-side border colors plus focusable
     * and ignore-focus, a check of properties.b(name) that passes null when true and otherwise
     * properties.a(name, 0) or properties.a(name, false).
     */
    override fun a(component: GradientText, name: String, properties: s) {
        // The try spans both the value read and the setter call, so a failure inside a
        // GradientText setter, such as Color.parseColor rejecting an entry of colors, is caught
        // here too.
        try {
            // Side indices differ between setter families. setBorder, setBorderStyle and
            // setBorderWidth use 0 for the shorthand, 1 left, 2 right, 3 top and 4 bottom.
            // setBorderRadius uses 0 for all corners, 1 top-left, 2 top-right, 3 bottom-right and
            // 4 bottom-left. The four single-side setBorderColor calls use 0 left, 1 right, 2 top
            // and 3 bottom, with no shorthand index; border-color calls a one-argument overload
            // instead. So top is 3 for width but 2 for color, and a changed key must use its own
            // family's numbers.
            when (name) {
                "lynx-test-tag" -> component.setTestID(properties.c(name))
                "name" -> component.setName(properties.c(name))
                "user-interaction-enabled" -> component.setUserInteractionEnabled(properties.a(name, true))
                "opacity" -> component.setAlpha(properties.a(name, 1f))
                "visibility" -> component.setVisibility(properties.c(name))
                "overlap" -> component.setOverlap(properties.c(name))
                "overflow" -> component.setOverflow(properties.c(name))
                "overflow-x" -> component.setOverflowX(properties.c(name))
                "overflow-y" -> component.setOverflowY(properties.c(name))
                "background-color" -> component.setBackgroundColor(properties.a(name, 0))
                "background-clip" -> component.setBackgroundClip(properties.c(name))
                "background-image" -> component.setBackgroundImage(properties.c(name))
                "background" -> component.setBackGround(properties.c(name))
                "background-origin" -> component.setBackgroundOrigin(properties.c(name))
                "background-position" -> component.setBackgroundPosition(properties.c(name))
                "background-repeat" -> component.setBackgroundRepeat(properties.c(name))
                "background-size" -> component.setBackgroundSize(properties.c(name))
                "outline" -> component.setOutline(properties.c(name))
                "outline-color" -> component.setOutlineColor(properties.c(name))
                "outline-style" -> component.setOutlineStyle(properties.c(name))
                "outline-width" -> component.setOutlineWidth(properties.c(name))
                "border" -> component.setBorder(0, properties.c(name))
                "border-top" -> component.setBorder(3, properties.c(name))
                "border-bottom" -> component.setBorder(4, properties.c(name))
                "border-left" -> component.setBorder(1, properties.c(name))
                "border-right" -> component.setBorder(2, properties.c(name))
                "border-top-left-radius" -> component.setBorderRadius(1, properties.c(name))
                "border-top-right-radius" -> component.setBorderRadius(2, properties.c(name))
                "border-bottom-left-radius" -> component.setBorderRadius(4, properties.c(name))
                "border-bottom-right-radius" -> component.setBorderRadius(3, properties.c(name))
                "border-radius" -> component.setBorderRadius(0, properties.c(name))
                "border-top-color" -> component.setBorderColor(2, if (properties.b(name)) null else properties.a(name, 0))
                "border-bottom-color" -> component.setBorderColor(3, if (properties.b(name)) null else properties.a(name, 0))
                "border-left-color" -> component.setBorderColor(0, if (properties.b(name)) null else properties.a(name, 0))
                "border-right-color" -> component.setBorderColor(1, if (properties.b(name)) null else properties.a(name, 0))
                "border-color" -> component.setBorderColor(properties.c(name))
                "border-top-style" -> component.setBorderStyle(3, properties.c(name))
                "border-bottom-style" -> component.setBorderStyle(4, properties.c(name))
                "border-left-style" -> component.setBorderStyle(1, properties.c(name))
                "border-right-style" -> component.setBorderStyle(2, properties.c(name))
                "border-style" -> component.setBorderStyle(0, properties.c(name))
                "border-top-width" -> component.setBorderWidth(3, properties.c(name))
                "border-bottom-width" -> component.setBorderWidth(4, properties.c(name))
                "border-left-width" -> component.setBorderWidth(1, properties.c(name))
                "border-right-width" -> component.setBorderWidth(2, properties.c(name))
                "border-width" -> component.setBorderWidth(0, properties.c(name))
                "box-shadow" -> component.setBoxShadow(properties.c(name))
                "caret-color" -> component.setCaretColor(properties.c(name))
                "clip-radius" -> component.setClipToRadius(properties.c(name))
                "animation" -> component.setAnimation(properties.c(name))
                "animation-delay" -> component.setAnimationDelay(properties.c(name))
                "animation-direction" -> component.setAnimationDirection(properties.c(name))
                "animation-duration" -> component.setAnimationDuration(properties.c(name))
                "animation-fill-mode" -> component.setAnimationFillMode(properties.c(name))
                "animation-iteration-count" -> component.setAnimationIterationCount(properties.c(name))
                "animation-name" -> component.setAnimationName(properties.c(name))
                "animation-play-state" -> component.setAnimationPlayState(properties.c(name))
                "animation-timing-function" -> component.setAnimationTimingFunction(properties.c(name))
                "z-index" -> component.setZIndex(properties.c(name))
                "enter-transition-name" -> component.setEnterTransitionName(properties.c(name))
                "exit-transition-name" -> component.setExitTransitionName(properties.c(name))
                "focusable" -> component.setFocusable(if (properties.b(name)) null else properties.a(name, false))
                "font-name" -> component.setFontName(properties.c(name))
                "font-size" -> component.setFontSize(properties.c(name))
                "from-direction" -> component.setDirection(properties.c(name))
                "idSelector" -> component.setIdSelector(properties.c(name))
                "ignore-focus" -> component.setIgnoreFocus(if (properties.b(name)) null else properties.a(name, false))
                "layout-animation-create-delay" -> component.setLayoutAnimationCreateDelay(properties.c(name))
                "layout-animation-create-duration" -> component.setLayoutAnimationCreateDuration(properties.c(name))
                "layout-animation-create-property" -> component.setLayoutAnimationCreateProperty(properties.c(name))
                "layout-animation-create-timing-function" -> component.setLayoutAnimationCreateTimingFunc(properties.c(name))
                "layout-animation-delete-delay" -> component.setLayoutAnimationDeleteDelay(properties.c(name))
                "layout-animation-delete-duration" -> component.setLayoutAnimationDeleteDuration(properties.c(name))
                "layout-animation-delete-property" -> component.setLayoutAnimationDeleteProperty(properties.c(name))
                "layout-animation-delete-timing-function" -> component.setLayoutAnimationDeleteTimingFunc(properties.c(name))
                "layout-animation-update-delay" -> component.setLayoutAnimationUpdateDelay(properties.c(name))
                "layout-animation-update-duration" -> component.setLayoutAnimationUpdateDuration(properties.c(name))
                "layout-animation-update-property" -> component.setLayoutAnimationUpdateProperty(properties.c(name))
                "layout-animation-update-timing-function" -> component.setLayoutAnimationUpdateTimingFunc(properties.c(name))
                "pause-transition-name" -> component.setPauseTransitionName(properties.c(name))
                "resume-transition-name" -> component.setResumeTransitionName(properties.c(name))
                "shared-element" -> component.setShareElement(properties.c(name))
                "transform" -> component.setTransform(properties.c(name))
                "transform-origin" -> component.setTransformOrigin(properties.c(name))
                "align" -> component.setAlign(properties.c(name))
                "colors" -> component.setColors(properties.c(name))
                "accessibility-label" -> component.setAccessibilityLabel(properties.c(name))
                "text" -> component.setText(properties.c(name))
            }
        } catch (exception: Exception) {
            // printStackTrace writes the original trace to standard error before the exception is
            // replaced below.
            exception.printStackTrace()
            // The new RuntimeException carries only the key and the caught exception's toString,
            // not the exception as its cause, so callers see e.g. "setProperty error: colors"
            // followed by that message, and the original stack survives only in the printed trace.
            throw RuntimeException("setProperty error: $name\n$exception")
        }
    }
}
