package com.ss.android.detailaction;

/**
 * The action panel (the DetailActionEvents dialog) as the share panel's code names it.
 */
public final class DetailActionPanel {
    private DetailActionPanel() {
    }

    /**
     * Hears a tap on one of the panel's items.
     */
    public interface ActionListener<T, D> extends DetailActionEvents.ActionListener<T, D> {
    }
}
