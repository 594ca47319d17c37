/*
 * Holds one panel entry's mutable display and action data in plain fields behind getters and
 * setters. DetailActionAdapter reads the icon, text resource or text, text colour resource and
 * selected state when it binds a row. action is a public field that is set directly rather than
 * through a setter.
 */
package com.ss.android.detailaction;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * One action on an item as a list or panel holds it: its action code (favourite 4, unfavourite 5,
 * share channels...), and how a share panel shows it: its action, icon, name and state.
 */
public class ActionItem {
    private int actionId;
    public DetailActionCallback action;
    private Drawable icon;
    private Drawable pressedIcon;
    private Drawable subIcon;
    private int iconId;
    /**
     * Zero means no resource, and the adapter then shows text instead.
     */
    private int textResId;
    private String text;
    private String description;
    private String eventName;
    private String tag;
    private Bundle extras;
    /**
     * Zero keeps the row's default text colours when the adapter binds it.
     */
    private int textColorResId;
    private int textSizeResId;
    private int displayType;
    /**
     * Boxed so it can be null, unlike the other resource ids, which default to 0.
     */
    private Integer statusIconResId;
    /**
     * The adapter copies this onto the row view's selected state at every bind.
     */
    private boolean selected;

    /**
     * This form leaves actionId at 0 and every reference null until setters fill them.
     */
    public ActionItem() {
    }

    /**
     * Sets only the action code; everything else keeps its default until a setter fills it.
     */
    public ActionItem(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPressedIcon(Drawable pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public void setSubIcon(Drawable subIcon) {
        this.subIcon = subIcon;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }

    public void setTextSizeResId(int textSizeResId) {
        this.textSizeResId = textSizeResId;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public Integer getStatusIconResId() {
        return statusIconResId;
    }

    public void setStatusIconResId(Integer statusIconResId) {
        this.statusIconResId = statusIconResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
