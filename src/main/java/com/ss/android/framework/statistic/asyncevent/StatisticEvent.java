package com.ss.android.framework.statistic.asyncevent;

/**
 * A JSON event whose subclasses name it; used as is it describes something that can be chosen
 * (a menu entry such as a dislike reason), and keeps whether it is chosen outside its payload.
 */
public class StatisticEvent extends JsonAsyncEvent {
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
