/*
 * Applies one named prop value to a LynxCoordinatorLayout. a() matches the name against a fixed
 * list of prop strings and calls the corresponding setter. Most setters get value.c(name); the
 * rest get value.a(name, default) or a nullable variant of it. The first three branches set the
 * coordinator's own fields, and the remaining branches set inherited style, border, animation,
 * transition and accessibility props. A name that matches no branch changes nothing and raises no
 * error. An exception from any setter is printed and rethrown as a RuntimeException that carries
 * the prop name.
 */
package com.bytedance.i18n.lynx.view.coordinator

import com.lynx.tasm.behavior.s
import com.lynx.tasm.behavior.utils.LynxUISetter

/**
 * The setter type is bound to LynxCoordinatorLayout, so each branch can call both the
 * coordinator's own setters and the ones it inherits.
 */
class `LynxCoordinatorLayout$$PropsSetter` : LynxUISetter<LynxCoordinatorLayout> {
    /**
     * For hide-left-icon, ignore-focus and focusable, the setter receives null when b(name) is
     * true, and a(name, false) otherwise. For hide-left-icon, null turns back into true, so the
     * flag becomes false only when b(name) is false and a(name, false) returns false. The four
     * border side colors use the same pattern with 0 as the default. Opacity, font-size,
     * background-color and user-interaction-enabled pass a(name, default) directly, with defaults
     * of 1.0, 1E21, 0 and true.
     */
    override fun a(ui: LynxCoordinatorLayout, name: String, value: s) {
        // The catch below covers everything inside this try, including the reads from value and
        // not just the setter calls.
        try {
            // Side indexes differ between setter families. Border, border-width and border-style
            // use 0 for the shorthand, then 1 left, 2 right, 3 top and 4 bottom. Border-radius
            // uses 0 for the shorthand, then 1 top-left, 2 top-right, 3 bottom-right and 4
            // bottom-left. Side colors use 0 left, 1 right, 2 top and 3 bottom, while the
            // all-sides border-color goes to a one-argument overload. For example,
            // border-right-color passes 1 but border-right-width passes 2, so an index must be
            // read within its own family.
            when (name) {
                "image-url" -> ui.setImageUrl(value.c(name))
                "title" -> ui.setTitle(value.c(name))
                "hide-left-icon" -> ui.hideLeftIcon(value.run { if (b(name)) null else a(name, false) })
                "overflow-x" -> ui.setOverflowX(value?.c(name))
                "overflow-y" -> ui.setOverflowY(value?.c(name))
                "z-index" -> ui.setZIndex(value?.c(name))
                "lynx-test-tag" -> ui.setTestID(value?.c(name))
                "border-bottom-right-radius" -> ui.setBorderRadius(3, value?.c(name))
                "pause-transition-name" -> ui.setPauseTransitionName(value?.c(name))
                "box-shadow" -> ui.setBoxShadow(value?.c(name))
                "resume-transition-name" -> ui.setResumeTransitionName(value?.c(name))
                "font-size" -> ui.setFontSize(value.a(name, 1E21F))
                "border" -> ui.setBorder(0, value?.c(name))
                "background" -> ui.setBackGround(value?.c(name))
                "layout-animation-create-property" -> ui.setLayoutAnimationCreateProperty(value?.c(name))
                "opacity" -> ui.setAlpha(value.a(name, 1.0F))
                "outline" -> ui.setOutline(value?.c(name))
                "overlap" -> ui.setOverlap(value?.c(name))
                "shared-element" -> ui.setShareElement(value?.c(name))
                "border-top-right-radius" -> ui.setBorderRadius(2, value?.c(name))
                "layout-animation-create-delay" -> ui.setLayoutAnimationCreateDelay(value?.c(name))
                "ignore-focus" -> ui.setIgnoreFocus(value?.run { if (b(name)) null else a(name, false) })
                "border-left-color" -> ui.setBorderColor(0, value?.run { if (b(name)) null else a(name, 0) })
                "border-left-style" -> ui.setBorderStyle(1, value?.c(name))
                "border-left-width" -> ui.setBorderWidth(1, value?.c(name))
                "layout-animation-delete-timing-function" -> ui.setLayoutAnimationDeleteTimingFunc(value?.c(name))
                "layout-animation-update-timing-function" -> ui.setLayoutAnimationUpdateTimingFunc(value?.c(name))
                "border-top-color" -> ui.setBorderColor(2, value?.run { if (b(name)) null else a(name, 0) })
                "border-top-style" -> ui.setBorderStyle(3, value?.c(name))
                "border-top-width" -> ui.setBorderWidth(3, value?.c(name))
                "border-color" -> ui.setBorderColor(value?.c(name))
                "border-style" -> ui.setBorderStyle(0, value?.c(name))
                "border-width" -> ui.setBorderWidth(0, value?.c(name))
                "accessibility-label" -> ui.setAccessibilityLabel(value?.c(name))
                "border-right-color" -> ui.setBorderColor(1, value?.run { if (b(name)) null else a(name, 0) })
                "layout-animation-update-duration" -> ui.setLayoutAnimationUpdateDuration(value?.c(name))
                "border-bottom" -> ui.setBorder(4, value?.c(name))
                "border-right-style" -> ui.setBorderStyle(2, value?.c(name))
                "outline-color" -> ui.setOutlineColor(value?.c(name))
                "border-bottom-color" -> ui.setBorderColor(3, value?.run { if (b(name)) null else a(name, 0) })
                "background-color" -> ui.setBackgroundColor(value.a(name, 0))
                "border-right-width" -> ui.setBorderWidth(2, value?.c(name))
                "outline-style" -> ui.setOutlineStyle(value?.c(name))
                "outline-width" -> ui.setOutlineWidth(value?.c(name))
                "background-clip" -> ui.setBackgroundClip(value?.c(name))
                "overflow" -> ui.setOverflow(value?.c(name))
                "border-bottom-left-radius" -> ui.setBorderRadius(4, value?.c(name))
                "exit-transition-name" -> ui.setExitTransitionName(value?.c(name))
                "background-image" -> ui.setBackgroundImage(value?.c(name))
                "border-left" -> ui.setBorder(1, value?.c(name))
                "layout-animation-update-delay" -> ui.setLayoutAnimationUpdateDelay(value?.c(name))
                "animation-delay" -> ui.setAnimationDelay(value?.c(name))
                "border-radius" -> ui.setBorderRadius(0, value?.c(name))
                "layout-animation-delete-property" -> ui.setLayoutAnimationDeleteProperty(value?.c(name))
                "border-bottom-style" -> ui.setBorderStyle(4, value?.c(name))
                "border-bottom-width" -> ui.setBorderWidth(4, value?.c(name))
                "layout-animation-delete-delay" -> ui.setLayoutAnimationDeleteDelay(value?.c(name))
                "background-position" -> ui.setBackgroundPosition(value?.c(name))
                "clip-radius" -> ui.setClipToRadius(value?.c(name))
                "animation-name" -> ui.setAnimationName(value?.c(name))
                "animation-fill-mode" -> ui.setAnimationFillMode(value?.c(name))
                "animation-iteration-count" -> ui.setAnimationIterationCount(value?.c(name))
                "layout-animation-delete-duration" -> ui.setLayoutAnimationDeleteDuration(value?.c(name))
                "animation-play-state" -> ui.setAnimationPlayState(value?.c(name))
                "animation" -> ui.setAnimation(value?.c(name))
                "animation-duration" -> ui.setAnimationDuration(value?.c(name))
                "background-size" -> ui.setBackgroundSize(value?.c(name))
                "animation-direction" -> ui.setAnimationDirection(value?.c(name))
                "transform-origin" -> ui.setTransformOrigin(value?.c(name))
                "animation-timing-function" -> ui.setAnimationTimingFunction(value?.c(name))
                "layout-animation-create-duration" -> ui.setLayoutAnimationCreateDuration(value?.c(name))
                "background-origin" -> ui.setBackgroundOrigin(value?.c(name))
                "layout-animation-create-timing-function" -> ui.setLayoutAnimationCreateTimingFunc(value?.c(name))
                "enter-transition-name" -> ui.setEnterTransitionName(value?.c(name))
                "caret-color" -> ui.setCaretColor(value?.c(name))
                "focusable" -> ui.setFocusable(value?.run { if (b(name)) null else a(name, false) })
                "background-repeat" -> ui.setBackgroundRepeat(value?.c(name))
                "idSelector" -> ui.setIdSelector(value?.c(name))
                "transform" -> ui.setTransform(value?.c(name))
                "border-top" -> ui.setBorder(3, value?.c(name))
                "user-interaction-enabled" -> ui.setUserInteractionEnabled(value.a(name, true))
                "name" -> ui.setName(value?.c(name))
                "visibility" -> ui.setVisibility(value?.c(name))
                "border-right" -> ui.setBorder(2, value?.c(name))
                "border-top-left-radius" -> ui.setBorderRadius(1, value?.c(name))
                "layout-animation-update-property" -> ui.setLayoutAnimationUpdateProperty(value?.c(name))
            }
        } catch (e: Exception) {
            // The stack trace is printed before the rethrow because the new RuntimeException keeps
            // only the prop name and the exception's text in its message. The original exception
            // is not attached as its cause, so this printed output is the only place its stack
            // appears.
            e.printStackTrace()
            throw RuntimeException("setProperty error: $name\n$e")
        }
    }
}
