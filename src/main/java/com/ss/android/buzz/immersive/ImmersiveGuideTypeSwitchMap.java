/*
 * Two int tables indexed by ImmersiveGuideType ordinal, each sized to the enum's constant count
 * and filled identically: SWIPE_TO_PROFILE gives 1, SWIPE_UP_TO_NEXT_VIDEO 2 and
 * DOUBLE_TAP_TO_CLICK 3.
 */
package com.ss.android.buzz.immersive;

import com.bytedance.i18n.business.guide.service.ImmersiveGuideType;

// Ordinal lookup tables used by switches over ImmersiveGuideType.
public final class ImmersiveGuideTypeSwitchMap {
    /**
     * Any constant not assigned below keeps the array default 0, which matches none of the values
     * 1 to 3.
     */
    public static final int[] $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType = new int[ImmersiveGuideType.values().length];
    public static final int[] $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType$;

    static {
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType[ImmersiveGuideType.SWIPE_TO_PROFILE.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType[ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType[ImmersiveGuideType.DOUBLE_TAP_TO_CLICK.ordinal()] = 3;
        // The second table is allocated here rather than at its declaration, because a static
        // final field with no initializer must be assigned exactly once in the static block.
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType$ = new int[ImmersiveGuideType.values().length];
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType$[ImmersiveGuideType.SWIPE_TO_PROFILE.ordinal()] = 1;
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType$[ImmersiveGuideType.SWIPE_UP_TO_NEXT_VIDEO.ordinal()] = 2;
        $SwitchMap$com$bytedance$i18n$business$guide$service$ImmersiveGuideType$[ImmersiveGuideType.DOUBLE_TAP_TO_CLICK.ordinal()] = 3;
    }
}
