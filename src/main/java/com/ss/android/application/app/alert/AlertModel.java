package com.ss.android.application.app.alert;

/**
 * An alert as its sslocal://alert link gives it: the texts, each button's id, title and action.
 */
public class AlertModel {
    public String id;
    public String title;
    public String message;
    public String cancelId;
    public String cancelTitle;
    public String cancelAction;
    public String button0Id;
    public String button0Action;
    public String button0Title;
    public String button1Id;
    public String button1Action;
    public String button1Title;
    public String dismissTitle;
    public String logExtra;
    public int customStyle = -1;
    public String alertEventName;
    public String options;
    public boolean forceDisplay;
}
