/*
 * Converts a visibility value into other numeric codes and string labels. Each mapping is a nested
 * conditional with a catch-all result for inputs it does not list.
 */
package com.ss.android.article.ugc.upload.listeners;

public final class UgcVisibilityKt {

    /**
     * 0 gives 3, 1 gives 5, and any other value gives 1.
     */
    public static final int toPublishType(int i) {
        int type;
        if (i != 0) {
            type = i != 1 ? 1 : 5;
        } else {
            type = 3;
        }
        return type;
    }

    public static final int toShareType(int i) {
        return i != 3 ? i != 5 ? 2 : 1 : 0;
    }

    public static final int toSyncType(int i) {
        return i != 4 ? i != 5 ? 2 : 1 : 0;
    }

    /**
     * The output feeds toLabelForCode: 0 gives 4, labelled none; 1 gives 5, labelled friend;
     * anything else gives 1, labelled public.
     */
    public static final int toPrivacyCode(int i) {
        return i != 0 ? i != 1 ? 1 : 5 : 4;
    }

    public static final String toLabelWithMe(int i) {
        return i != 0 ? i != 1 ? i != 2 ? "" : "public" : "friend" : "me";
    }

    public static final String toLabelWithNone(int i) {
        return i != 0 ? i != 1 ? i != 2 ? "" : "public" : "friend" : "none";
    }

    public static final String toLabelForCode(int i) {
        return i != 1 ? i != 3 ? i != 4 ? i != 5 ? "" : "friend" : "none" : "me" : "public";
    }
}
