/*
 * Stands in for StackLeakItem of the maker's sysoptimizer library: one leaked thread stack the
 * native checker found (the library, its detail and the offset in it).
 */
package com.bytedance.sysoptimizer;

public class StackLeakItem {
    private final String soName;
    private final String leakItem;
    private final long offset;

    public StackLeakItem(String soName, String leakItem, long offset) {
        this.soName = soName;
        this.leakItem = leakItem;
        this.offset = offset;
    }

    public String getSoName() {
        return soName;
    }

    public String getLeakItem() {
        return leakItem;
    }

    public long getOffset() {
        return offset;
    }
}
