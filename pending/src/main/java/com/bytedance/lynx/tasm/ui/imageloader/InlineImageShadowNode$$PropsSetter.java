/*
 * Routes property updates for an inline image shadow node by name. "mode", "src" and
 * "vertical-align" each read their value with c and pass it to the matching setter, and any other
 * name is ignored.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import com.lynx.tasm.behavior.s;
import com.lynx.tasm.behavior.utils.ShadowNodeSetter;

public class InlineImageShadowNode$$PropsSetter implements ShadowNodeSetter<InlineImageShadowNode> {
    @Override
    public void a(InlineImageShadowNode object, String prop, s iEnumerator) {
        try {
	        switch (prop) {
                case "mode":
                    object.setMode(iEnumerator.c(prop));
                    break;
                case "src":
                    object.setSource(iEnumerator.c(prop));
                    break;
                case "vertical-align":
                    object.setVerticalAlign(iEnumerator.c(prop));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failing setter is printed and then rethrown unchecked with the property name, so a
            // bad value stops the caller instead of being swallowed.
            throw new RuntimeException("setProperty error: " + prop + "\n" + e.toString());
        }
    }
}
