/*
 * List item holding only a text resource id, which alone drives equality, hash and string form.
 */
package com.ss.android.notification.entity;

public final class NotificationPlaceHolder extends NotificationItem {
    public final int textResId;

    public final int getTextResId() {
        return textResId;
    }

    public NotificationPlaceHolder(int textResId) {
        // Every placeholder passes 3 as the base's third argument and null for the rest.
        super(null, null, 3, null);
        this.textResId = textResId;
    }

    @Override
    public boolean equals(Object other) {
        // Two placeholders with the same textResId are equal, even as distinct objects.
        if (this != other) {
            if (other instanceof NotificationPlaceHolder) {
                NotificationPlaceHolder placeHolder = (NotificationPlaceHolder) other;
                if (textResId == placeHolder.textResId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the id itself, matching equals.
        return textResId;
    }

    @Override
    public String toString() {
        return "NotificationFragmentPlaceHolder(textResId=" + textResId + ")";
    }
}
