package com.ss.android.application.app.mine;

/**
 * Posted on the EventBus when something shown on the Me tab changed; type 1 is the font size.
 */
public class MineEvent {
    public final int type;

    public MineEvent(int type) {
        this.type = type;
    }
}
