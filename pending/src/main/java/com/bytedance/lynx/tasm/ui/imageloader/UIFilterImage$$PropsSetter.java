/*
 * Maps each style or attribute name on a UIFilterImage to its setter, reading the value from s in
 * the form that setter expects. Most props are read as strings with c. Colors and numbers use a
 * with a typed default, and per-side border colors first check b. A name that matches no case is
 * ignored without error.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import com.lynx.tasm.behavior.s;
import com.lynx.tasm.behavior.utils.LynxUISetter;

public class UIFilterImage$$PropsSetter implements LynxUISetter<UIFilterImage> {
    @Override
    public void a(UIFilterImage object, String prop, s iEnumerator) {
        try {
	        // Matching is exact and case-sensitive, so "Opacity" or a name with extra spaces falls
	        // through silently.
	        switch (prop) {
                case "animation":
                    object.setAnimation(iEnumerator.c(prop));
                    break;
                case "animation-delay":
                    object.setAnimationDelay(iEnumerator.c(prop));
                    break;
                case "animation-direction":
                    object.setAnimationDirection(iEnumerator.c(prop));
                    break;
                case "animation-duration":
                    object.setAnimationDuration(iEnumerator.c(prop));
                    break;
                case "animation-fill-mode":
                    object.setAnimationFillMode(iEnumerator.c(prop));
                    break;
                case "animation-iteration-count":
                    object.setAnimationIterationCount(iEnumerator.c(prop));
                    break;
                case "animation-name":
                    object.setAnimationName(iEnumerator.c(prop));
                    break;
                case "animation-play-state":
                    object.setAnimationPlayState(iEnumerator.c(prop));
                    break;
                case "animation-timing-function":
                    object.setAnimationTimingFunction(iEnumerator.c(prop));
                    break;
                case "background":
                    // "background" goes to setBackGround, spelled with a capital G, which is a
                    // separate method from the setBackground* setters below.
                    object.setBackGround(iEnumerator.c(prop));
                    break;
                case "background-clip":
                    object.setBackgroundClip(iEnumerator.c(prop));
                    break;
                case "background-color":
                    // The int overload of a is chosen because the default is the int 0, so a
                    // missing value arrives as 0.
                    object.setBackgroundColor(iEnumerator.a(prop, 0));
                    break;
                case "background-image":
                    object.setBackgroundImage(iEnumerator.c(prop));
                    break;
                case "background-origin":
                    object.setBackgroundOrigin(iEnumerator.c(prop));
                    break;
                case "background-position":
                    object.setBackgroundPosition(iEnumerator.c(prop));
                    break;
                case "background-repeat":
                    object.setBackgroundRepeat(iEnumerator.c(prop));
                    break;
                case "background-size":
                    object.setBackgroundSize(iEnumerator.c(prop));
                    break;
                case "blur-radius":
                    // blur-radius and drop-shadow are handled by setters that UIFilterImage
                    // defines itself, which store the parsed values in its own fields.
                    object.setBlurRadius(iEnumerator.c(prop));
                    break;
                case "border":
                    // setBorder, setBorderStyle and setBorderWidth share one index scheme: 0 all
                    // sides, 1 left, 2 right, 3 top, 4 bottom. For example, border-bottom passes 4
                    // and border-left passes 1.
                    object.setBorder(0, iEnumerator.c(prop));
                    break;
                case "border-bottom":
                    object.setBorder(4, iEnumerator.c(prop));
                    break;
                case "border-bottom-color":
                    // Per-side colors use a different scheme with no "all" slot: 0 left, 1 right,
                    // 2 top, 3 bottom. When b reports true for the prop, null is passed; otherwise
                    // the int read by a with default 0 is passed.
                    object.setBorderColor(3, iEnumerator.b(prop) ? null : iEnumerator.a(prop, 0));
                    break;
                case "border-bottom-left-radius":
                    // Radius indices run clockwise from the top left: 0 all corners, 1 top-left, 2
                    // top-right, 3 bottom-right, 4 bottom-left. So this bottom-left case passes 4.
                    object.setBorderRadius(4, iEnumerator.c(prop));
                    break;
                case "border-bottom-right-radius":
                    object.setBorderRadius(3, iEnumerator.c(prop));
                    break;
                case "border-bottom-style":
                    object.setBorderStyle(4, iEnumerator.c(prop));
                    break;
                case "border-bottom-width":
                    object.setBorderWidth(4, iEnumerator.c(prop));
                    break;
                case "border-color":
                    // The shorthand border-color uses the one-argument overload with the raw
                    // string, unlike the per-side colors above, which pass an index and an int.
                    object.setBorderColor(iEnumerator.c(prop));
                    break;
                case "border-left":
                    object.setBorder(1, iEnumerator.c(prop));
                    break;
                case "border-left-color":
                    object.setBorderColor(0, iEnumerator.b(prop) ? null : iEnumerator.a(prop, 0));
                    break;
                case "border-left-style":
                    object.setBorderStyle(1, iEnumerator.c(prop));
                    break;
                case "border-left-width":
                    object.setBorderWidth(1, iEnumerator.c(prop));
                    break;
                case "border-radius":
                    object.setBorderRadius(0, iEnumerator.c(prop));
                    break;
                case "border-right":
                    object.setBorder(2, iEnumerator.c(prop));
                    break;
                case "border-right-color":
                    object.setBorderColor(1, iEnumerator.b(prop) ? null : iEnumerator.a(prop, 0));
                    break;
                case "border-right-style":
                    object.setBorderStyle(2, iEnumerator.c(prop));
                    break;
                case "border-right-width":
                    object.setBorderWidth(2, iEnumerator.c(prop));
                    break;
                case "border-style":
                    object.setBorderStyle(0, iEnumerator.c(prop));
                    break;
                case "border-top":
                    object.setBorder(3, iEnumerator.c(prop));
                    break;
                case "border-top-color":
                    object.setBorderColor(2, iEnumerator.b(prop) ? null : iEnumerator.a(prop, 0));
                    break;
                case "border-top-left-radius":
                    object.setBorderRadius(1, iEnumerator.c(prop));
                    break;
                case "border-top-right-radius":
                    object.setBorderRadius(2, iEnumerator.c(prop));
                    break;
                case "border-top-style":
                    object.setBorderStyle(3, iEnumerator.c(prop));
                    break;
                case "border-top-width":
                    object.setBorderWidth(3, iEnumerator.c(prop));
                    break;
                case "border-width":
                    object.setBorderWidth(0, iEnumerator.c(prop));
                    break;
                case "box-shadow":
                    object.setBoxShadow(iEnumerator.c(prop));
                    break;
                case "drop-shadow":
                    // The whole shorthand string is passed unsplit; UIFilterImage.setDropShadow
                    // splits it into its four parts.
                    object.setDropShadow(iEnumerator.c(prop));
                    break;
                case "font-size":
                    // The float overload of a is used here, with a very large default returned
                    // when no value is read.
                    object.setFontSize(iEnumerator.a(prop, 1_000_000_000_000_000_000_000.0f));
                    break;
                case "idSelector":
                    object.setIdSelector(iEnumerator.c(prop));
                    break;
                case "lynx-test-tag":
                    // lynx-test-tag is stored through setTestID.
                    object.setTestID(iEnumerator.c(prop));
                    break;
                case "mode":
                    // The prop "mode" is routed to setObjectFit, not to a setter named for mode.
                    object.setObjectFit(iEnumerator.c(prop));
                    break;
                case "name":
                    object.setName(iEnumerator.c(prop));
                    break;
                case "opacity":
                    // Opacity defaults to 1.0f when no value is read and is applied through
                    // setAlpha.
                    object.setAlpha(iEnumerator.a(prop, 1.0f));
                    break;
                case "outline":
                    object.setOutline(iEnumerator.c(prop));
                    break;
                case "outline-color":
                    object.setOutlineColor(iEnumerator.c(prop));
                    break;
                case "outline-style":
                    object.setOutlineStyle(iEnumerator.c(prop));
                    break;
                case "outline-width":
                    object.setOutlineWidth(iEnumerator.c(prop));
                    break;
                case "overflow":
                    object.setOverflow(iEnumerator.c(prop));
                    break;
                case "overflow-x":
                    object.setOverflowX(iEnumerator.c(prop));
                    break;
                case "overflow-y":
                    object.setOverflowY(iEnumerator.c(prop));
                    break;
                case "src":
                    object.setSource(iEnumerator.c(prop));
                    break;
                case "transform":
                    object.setTransform(iEnumerator.c(prop));
                    break;
                case "transform-origin":
                    object.setTransformOrigin(iEnumerator.c(prop));
                    break;
                case "visibility":
                    object.setVisibility(iEnumerator.c(prop));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in the other setters, a failure is printed and rethrown unchecked with the prop
            // name attached.
            throw new RuntimeException("setProperty error: " + prop + "\n" + e.toString());
        }
    }
}
