/*
 * Applies one Lynx property to a UserAvatarViewWrapper by matching its name to a setter call. Most
 * entries pass property.c(name) unchanged. Numeric and boolean entries pass property.a(name,
 * literal). The four side-color entries and the two focus entries pass null when property.b(name)
 * is true, and property.a(name, ...) otherwise. Names not listed fall through the when without
 * effect. Only auth-type, background-url, is-live and src reach setters declared in the wrapper's
 * own file, and each of these stores the value in a field.
 */
package com.bytedance.i18n.lynx.view.avatar

import com.lynx.tasm.behavior.s
import com.lynx.tasm.behavior.utils.LynxUISetter

/**
 * Holds no fields, so one instance can apply properties to any number of wrappers.
 */
class `UserAvatarViewWrapper$$PropsSetter` : LynxUISetter<UserAvatarViewWrapper> {
  /**
   * Some names reach differently named setters: src goes to setUserAvatarUrl, opacity to setAlpha,
   * lynx-test-tag to setTestID, clip-radius to setClipToRadius and shared-element to
   * setShareElement. The literal beside the name differs per entry; for example, it is 0 for
   * background-color, 1.0f for opacity, false for is-live and true for user-interaction-enabled.
   */
  override fun a(view: UserAvatarViewWrapper, name: String, property: s) {
    // The whole dispatch sits in one try, so a failure in any single entry surfaces through the
    // catch below with that entry's name.
    try {
        // Side indices differ by setter family. setBorder, setBorderStyle and setBorderWidth use 0
        // for the shorthand, 1 for left, 2 for right, 3 for top and 4 for bottom. setBorderRadius
        // uses 0 for border-radius, 1 for top-left, 2 for top-right, 3 for bottom-right and 4 for
        // bottom-left. The per-side setBorderColor uses 0 for left, 1 for right, 2 for top and 3
        // for bottom, while border-color calls a one-argument setBorderColor with no index. A new
        // side entry must therefore copy the index from its own family, not from a neighbouring
        // one.
        when(name) {
          "accessibility-label" -> view.setAccessibilityLabel(property.c(name))
          "animation" -> view.setAnimation(property.c(name))
          "animation-delay" -> view.setAnimationDelay(property.c(name))
          "animation-direction" -> view.setAnimationDirection(property.c(name))
          "animation-duration" -> view.setAnimationDuration(property.c(name))
          "animation-fill-mode" -> view.setAnimationFillMode(property.c(name))
          "animation-iteration-count" -> view.setAnimationIterationCount(property.c(name))
          "animation-name" -> view.setAnimationName(property.c(name))
          "animation-play-state" -> view.setAnimationPlayState(property.c(name))
          "animation-timing-function" -> view.setAnimationTimingFunction(property.c(name))
          "auth-type" -> view.setAuthType(property.c(name))
          "background" -> view.setBackGround(property.c(name))
          "background-clip" -> view.setBackgroundClip(property.c(name))
          "background-color" -> view.setBackgroundColor(property.a(name, 0))
          "background-image" -> view.setBackgroundImage(property.c(name))
          "background-origin" -> view.setBackgroundOrigin(property.c(name))
          "background-position" -> view.setBackgroundPosition(property.c(name))
          "background-repeat" -> view.setBackgroundRepeat(property.c(name))
          "background-size" -> view.setBackgroundSize(property.c(name))
          "background-url" -> view.setBackgroundUrl(property.c(name))
          "border" -> view.setBorder(0, property.c(name))
          "border-bottom" -> view.setBorder(4, property.c(name))
          "border-bottom-color" -> view.setBorderColor(3, if (!property.b(name)) property.a(name, 0) else null)
          "border-bottom-left-radius" -> view.setBorderRadius(4, property.c(name))
          "border-bottom-right-radius" -> view.setBorderRadius(3, property.c(name))
          "border-bottom-style" -> view.setBorderStyle(4, property.c(name))
          "border-bottom-width" -> view.setBorderWidth(4, property.c(name))
          "border-color" -> view.setBorderColor(property.c(name))
          "border-left" -> view.setBorder(1, property.c(name))
          "border-left-color" -> view.setBorderColor(0, if (!property.b(name)) property.a(name, 0) else null)
          "border-left-style" -> view.setBorderStyle(1, property.c(name))
          "border-left-width" -> view.setBorderWidth(1, property.c(name))
          "border-radius" -> view.setBorderRadius(0, property.c(name))
          "border-right" -> view.setBorder(2, property.c(name))
          "border-right-color" -> view.setBorderColor(1, if (!property.b(name)) property.a(name, 0) else null)
          "border-right-style" -> view.setBorderStyle(2, property.c(name))
          "border-right-width" -> view.setBorderWidth(2, property.c(name))
          "border-style" -> view.setBorderStyle(0, property.c(name))
          "border-top" -> view.setBorder(3, property.c(name))
          "border-top-color" -> view.setBorderColor(2, if (!property.b(name)) property.a(name, 0) else null)
          "border-top-left-radius" -> view.setBorderRadius(1, property.c(name))
          "border-top-right-radius" -> view.setBorderRadius(2, property.c(name))
          "border-top-style" -> view.setBorderStyle(3, property.c(name))
          "border-top-width" -> view.setBorderWidth(3, property.c(name))
          "border-width" -> view.setBorderWidth(0, property.c(name))
          "box-shadow" -> view.setBoxShadow(property.c(name))
          "caret-color" -> view.setCaretColor(property.c(name))
          "clip-radius" -> view.setClipToRadius(property.c(name))
          "enter-transition-name" -> view.setEnterTransitionName(property.c(name))
          "exit-transition-name" -> view.setExitTransitionName(property.c(name))
          "focusable" -> view.setFocusable(if (!property.b(name)) property.a(name, false) else null)
          "font-size" -> view.setFontSize(property.a(name, 1.0E21f))
          "idSelector" -> view.setIdSelector(property.c(name))
          "ignore-focus" -> view.setIgnoreFocus(if (!property.b(name)) property.a(name, false) else null)
          "is-live" -> view.setIsLive(property.a(name, false))
          "layout-animation-create-delay" -> view.setLayoutAnimationCreateDelay(property.c(name))
          "layout-animation-create-duration" -> view.setLayoutAnimationCreateDuration(property.c(name))
          "layout-animation-create-property" -> view.setLayoutAnimationCreateProperty(property.c(name))
          "layout-animation-create-timing-function" -> view.setLayoutAnimationCreateTimingFunc(property.c(name))
          "layout-animation-delete-delay" -> view.setLayoutAnimationDeleteDelay(property.c(name))
          "layout-animation-delete-duration" -> view.setLayoutAnimationDeleteDuration(property.c(name))
          "layout-animation-delete-property" -> view.setLayoutAnimationDeleteProperty(property.c(name))
          "layout-animation-delete-timing-function" -> view.setLayoutAnimationDeleteTimingFunc(property.c(name))
          "layout-animation-update-delay" -> view.setLayoutAnimationUpdateDelay(property.c(name))
          "layout-animation-update-duration" -> view.setLayoutAnimationUpdateDuration(property.c(name))
          "layout-animation-update-property" -> view.setLayoutAnimationUpdateProperty(property.c(name))
          "layout-animation-update-timing-function" -> view.setLayoutAnimationUpdateTimingFunc(property.c(name))
          "lynx-test-tag" -> view.setTestID(property.c(name))
          "name" -> view.setName(property.c(name))
          "opacity" -> view.setAlpha(property.a(name, 1.0f))
          "outline" -> view.setOutline(property.c(name))
          "outline-color" -> view.setOutlineColor(property.c(name))
          "outline-style" -> view.setOutlineStyle(property.c(name))
          "outline-width" -> view.setOutlineWidth(property.c(name))
          "overflow" -> view.setOverflow(property.c(name))
          "overflow-x" -> view.setOverflowX(property.c(name))
          "overflow-y" -> view.setOverflowY(property.c(name))
          "overlap" -> view.setOverlap(property.c(name))
          "pause-transition-name" -> view.setPauseTransitionName(property.c(name))
          "resume-transition-name" -> view.setResumeTransitionName(property.c(name))
          "shared-element" -> view.setShareElement(property.c(name))
          "src" -> view.setUserAvatarUrl(property.c(name))
          "transform" -> view.setTransform(property.c(name))
          "transform-origin" -> view.setTransformOrigin(property.c(name))
          "user-interaction-enabled" -> view.setUserInteractionEnabled(property.a(name, true))
          "visibility" -> view.setVisibility(property.c(name))
          "z-index" -> view.setZIndex(property.c(name))
        }
    } catch (e: Exception) {
      // Any exception from a setter or from property is printed first. It is then rethrown as a
      // RuntimeException whose message carries the property name and the original exception's
      // text, without attaching the exception as its cause.
      e.printStackTrace()
      throw RuntimeException("setProperty error: " + name + "\n" + e.toString())
    }
  }
}
