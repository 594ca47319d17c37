package com.ss.android.uilib.indicator;

/**
 * How a tab indicator's edges move while the pager turns from one tab to the next (offset 0 to
 * 1): linear (type 0) moves both edges together; smooth (any other type) lets the leading edge
 * run ahead and the trailing edge follow, so the indicator stretches, then shrinks.
 */
public abstract class Checks {
    public abstract float getLeftEdge(float offset);

    public abstract float getRightEdge(float offset);

    public static Checks fromType(int type) {
        return type == 0 ? new Linear() : new Smooth();
    }

    static final class Linear extends Checks {
        @Override
        public float getLeftEdge(float offset) {
            return offset;
        }

        @Override
        public float getRightEdge(float offset) {
            return offset;
        }
    }

    static final class Smooth extends Checks {
        @Override
        public float getLeftEdge(float offset) {
            return (float) (1.0 - Math.cos(offset * Math.PI / 2.0));
        }

        @Override
        public float getRightEdge(float offset) {
            return (float) Math.sin(offset * Math.PI / 2.0);
        }
    }
}
