/*
 * Describes the display rules for one layer. Implementers must supply isForceShow and
 * isIgnoreMaxShowNumber. The show paths, the reverse flag and the priority have default methods
 * that delegate to the static DefaultImpls helpers, which give an empty path list, priority 10 and
 * false.
 */
package com.bytedance.i18n.calloflayer.core.api;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface CallOfLayerConfig {

    /**
     * Each helper ignores its config argument and returns a constant. The helpers for isForceShow
     * and isIgnoreMaxShowNumber return false, yet the interface leaves those two methods abstract,
     * so an implementer gets false from them only by calling the helpers itself.
     */
    final class DefaultImpls {
        public static List<String> getShowPaths(CallOfLayerConfig config) {
            return CollectionsKt.emptyList();
        }

        public static int getPriority(CallOfLayerConfig config) {
            return 10;
        }

        public static boolean isForceShow(CallOfLayerConfig config) {
            return false;
        }

        public static boolean isIgnoreMaxShowNumber(CallOfLayerConfig config) {
            return false;
        }

        public static boolean isShowPathsReverse(CallOfLayerConfig config) {
            return false;
        }
    }

    boolean isForceShow();

    boolean isIgnoreMaxShowNumber();

    default boolean isShowPathsReverse() {
        return DefaultImpls.isShowPathsReverse(this);
    }

    default List<String> getShowPaths() {
        return DefaultImpls.getShowPaths(this);
    }

    default int getPriority() {
        return DefaultImpls.getPriority(this);
    }
}
