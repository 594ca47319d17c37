/*
 * Holds a fixed list of twenty module name strings, numbered 01 to 20, reachable as a public
 * static array or through a static getter.
 */
package com.ss.android.buzz.init.dynamics;

/**
 * 动态业务模块的名字
 */
public final class DynamicBusinessNames {
    public final static String[] NAMES = new String[]{
            "dynamic_business_01",
            "dynamic_business_02",
            "dynamic_business_03",
            "dynamic_business_04",
            "dynamic_business_05",
            "dynamic_business_06",
            "dynamic_business_07",
            "dynamic_business_08",
            "dynamic_business_09",
            "dynamic_business_10",
            "dynamic_business_11",
            "dynamic_business_12",
            "dynamic_business_13",
            "dynamic_business_14",
            "dynamic_business_15",
            "dynamic_business_16",
            "dynamic_business_17",
            "dynamic_business_18",
            "dynamic_business_19",
            "dynamic_business_20",
    };

    /**
     * Returns the shared array itself, not a copy, so any caller that writes into it changes NAMES
     * for every other reader.
     */
    public final static String[] getNames() {
        return NAMES;
    }
}
