package com.ss.android.buzz.card.babe.admob;

import com.google.android.gms.ads.m;

/**
 * Receives the loaded ad together with the AdmobDialog involved.
 */
public interface AdMobLoadListener {
    void onAdLoaded(m ad, AdmobDialog dialog);
}
