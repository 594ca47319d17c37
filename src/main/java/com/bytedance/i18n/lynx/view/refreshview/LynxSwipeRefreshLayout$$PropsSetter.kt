/*
 * Applies one styling or behavior property, identified by its string key, to a
 * LynxSwipeRefreshLayout by matching the key and calling the corresponding setter with a value
 * read from props. Booleans, integer colors and the opacity and font-size floats are read with an
 * explicit default, while most keys pass the result of props.c straight through. Keys with no
 * branch fall out of the when untouched, so unknown properties are silently ignored. Any exception
 * raised while reading or setting is printed and rethrown with the key in the message.
 */
package com.bytedance.i18n.lynx.view.refreshview

import com.lynx.tasm.behavior.s
import com.lynx.tasm.behavior.utils.LynxUISetter

/**
 * Keeps no state of its own, so one instance can serve every call; the only link to a view is the
 * ui argument passed into a.
 */
class `LynxSwipeRefreshLayout$$PropsSetter` : LynxUISetter<LynxSwipeRefreshLayout> {
    /**
     * Called once per key and makes at most one setter call on ui. Defaults passed to props.a are
     * false for enable-refresh and the focus flags, true for user-interaction-enabled, 0 for
     * background-color and 1f for opacity.
     */
    override fun a(ui: LynxSwipeRefreshLayout, key: String?, props: s) {
        // Wraps the whole dispatch, including reading the value, so failures from props lookups
        // and from setters are reported the same way.
        try {
            // A null key fails at the !! and is reported as setProperty error: null. Index orders
            // differ between families: border, style and width use 0 for the shorthand, then left
            // 1, right 2, top 3, bottom 4; radius uses 1 top-left, 2 top-right, 3 bottom-right, 4
            // bottom-left; the per-side colors use left 0, right 1, top 2, bottom 3 and have no
            // shorthand index. Side colors, focusable and ignore-focus pass null whenever
            // props.b(key) is true, rather than a defaulted value.
            when (key!!) {
                "enable-refresh" -> ui.setEnableRefresh(props.a(key, false))
                "overlap" -> ui.setOverlap(props.c(key))
                "name" -> ui.setName(props.c(key))
                "animation" -> ui.setAnimation(props.c(key))
                "animation-delay" -> ui.setAnimationDelay(props.c(key))
                "animation-direction" -> ui.setAnimationDirection(props.c(key))
                "animation-duration" -> ui.setAnimationDuration(props.c(key))
                "animation-fill-mode" -> ui.setAnimationFillMode(props.c(key))
                "animation-iteration-count" -> ui.setAnimationIterationCount(props.c(key))
                "animation-name" -> ui.setAnimationName(props.c(key))
                "animation-play-state" -> ui.setAnimationPlayState(props.c(key))
                "animation-timing-function" -> ui.setAnimationTimingFunction(props.c(key))
                "background" -> ui.setBackGround(props.c(key))
                "background-clip" -> ui.setBackgroundClip(props.c(key))
                "background-color" -> ui.setBackgroundColor(props.a(key, 0))
                "background-image" -> ui.setBackgroundImage(props.c(key))
                "background-origin" -> ui.setBackgroundOrigin(props.c(key))
                "background-position" -> ui.setBackgroundPosition(props.c(key))
                "background-repeat" -> ui.setBackgroundRepeat(props.c(key))
                "background-size" -> ui.setBackgroundSize(props.c(key))
                "border" -> ui.setBorder(0, props.c(key))
                "border-bottom" -> ui.setBorder(4, props.c(key))
                "border-left" -> ui.setBorder(1, props.c(key))
                "border-right" -> ui.setBorder(2, props.c(key))
                "border-top" -> ui.setBorder(3, props.c(key))
                "caret-color" -> ui.setCaretColor(props.c(key))
                "border-color" -> ui.setBorderColor(props.c(key))
                "border-bottom-color" -> ui.setBorderColor(3, if (props.b(key)) null else props.a(key, 0))
                "border-left-color" -> ui.setBorderColor(0, if (props.b(key)) null else props.a(key, 0))
                "border-right-color" -> ui.setBorderColor(1, if (props.b(key)) null else props.a(key, 0))
                "border-top-color" -> ui.setBorderColor(2, if (props.b(key)) null else props.a(key, 0))
                "border-style" -> ui.setBorderStyle(0, props.c(key))
                "border-bottom-style" -> ui.setBorderStyle(4, props.c(key))
                "border-left-style" -> ui.setBorderStyle(1, props.c(key))
                "border-right-style" -> ui.setBorderStyle(2, props.c(key))
                "border-top-style" -> ui.setBorderStyle(3, props.c(key))
                "border-width" -> ui.setBorderWidth(0, props.c(key))
                "border-bottom-width" -> ui.setBorderWidth(4, props.c(key))
                "border-left-width" -> ui.setBorderWidth(1, props.c(key))
                "border-right-width" -> ui.setBorderWidth(2, props.c(key))
                "border-top-width" -> ui.setBorderWidth(3, props.c(key))
                "border-radius" -> ui.setBorderRadius(0, props.c(key))
                "border-bottom-left-radius" -> ui.setBorderRadius(4, props.c(key))
                "border-bottom-right-radius" -> ui.setBorderRadius(3, props.c(key))
                "border-top-left-radius" -> ui.setBorderRadius(1, props.c(key))
                "border-top-right-radius" -> ui.setBorderRadius(2, props.c(key))
                "user-interaction-enabled" -> ui.setUserInteractionEnabled(props.a(key, true))
                "visibility" -> ui.setVisibility(props.c(key))
                "clip-radius" -> ui.setClipToRadius(props.c(key))
                "outline" -> ui.setOutline(props.c(key))
                "outline-color" -> ui.setOutlineColor(props.c(key))
                "outline-width" -> ui.setOutlineWidth(props.c(key))
                "outline-style" -> ui.setOutlineStyle(props.c(key))
                "overflow" -> ui.setOverflow(props.c(key))
                "overflow-x" -> ui.setOverflowX(props.c(key))
                "overflow-y" -> ui.setOverflowY(props.c(key))
                "box-shadow" -> ui.setBoxShadow(props.c(key))
                "opacity" -> ui.setAlpha(props.a(key, 1f))
                "transform" -> ui.setTransform(props.c(key))
                "transform-origin" -> ui.setTransformOrigin(props.c(key))
                "lynx-test-tag" -> ui.setTestID(props.c(key))
                "z-index" -> ui.setZIndex(props.c(key))
                "focusable" -> ui.setFocusable(if (props.b(key)) null else props.a(key, false))

                "accessibility-label" -> ui.setAccessibilityLabel(props.c(key))
                "font-size" -> ui.setFontSize(props.a(key, 1.0E21f))
                "ignore-focus" -> ui.setIgnoreFocus( if (props.b(key)) null else props.a(key, false))
                "idSelector" -> ui.setIdSelector(props.c(key))

                "layout-animation-create-delay" -> ui.setLayoutAnimationCreateDelay(props.c(key))
                "layout-animation-create-duration" -> ui.setLayoutAnimationCreateDuration(props.c(key))
                "layout-animation-create-timing-function" -> ui.setLayoutAnimationCreateTimingFunc(props.c(key))
                "layout-animation-create-property" -> ui.setLayoutAnimationCreateProperty(props.c(key))

                "layout-animation-delete-delay" -> ui.setLayoutAnimationDeleteDelay(props.c(key))
                "layout-animation-delete-duration" -> ui.setLayoutAnimationDeleteDuration(props.c(key))
                "layout-animation-delete-timing-function" -> ui.setLayoutAnimationDeleteTimingFunc(props.c(key))
                "layout-animation-delete-property" -> ui.setLayoutAnimationDeleteProperty(props.c(key))


                "layout-animation-update-delay" -> ui.setLayoutAnimationUpdateDelay(props.c(key))
                "layout-animation-update-duration" -> ui.setLayoutAnimationUpdateDuration(props.c(key))
                "layout-animation-update-timing-function" -> ui.setLayoutAnimationUpdateTimingFunc(props.c(key))
                "layout-animation-update-property" -> ui.setLayoutAnimationUpdateProperty(props.c(key))


                "enter-transition-name" -> ui.setEnterTransitionName(props.c(key))
                "exit-transition-name" -> ui.setExitTransitionName(props.c(key))
                "pause-transition-name" -> ui.setPauseTransitionName(props.c(key))
                "resume-transition-name" -> ui.setResumeTransitionName(props.c(key))
                "shared-element" -> ui.setShareElement(props.c(key))
            }
        } catch (e: Exception) {
            // Printing here keeps the original stack trace, since the rethrown exception carries
            // only the original's toString text and not the exception as its cause.
            e.printStackTrace()
            // Callers see a RuntimeException whatever was thrown, with the key on the first line
            // and the original description on the second.
            throw RuntimeException("setProperty error: $key\n" + e.toString())
        }
    }
}
