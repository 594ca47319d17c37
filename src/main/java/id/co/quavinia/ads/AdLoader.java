package id.co.quavinia.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import id.co.quavinia.core.model.content.JContentItem;
import id.co.quavinia.util.AppLogger;

/**
 * Loads the native ad of a list's ad slot from its ad unit (Google Mobile Ads) and tells the list
 * when it came or failed.
 */
public class AdLoader {

    /** What a list hears of its ad; each list names it its own way, the first name hands on. */
    public interface AdCallback {
        default void onAdLoaded(Object ad) {
            onLoaded(ad);
        }

        /** A list that names neither keeps its slot as it is. */
        default void onLoaded(Object ad) {
        }

        default void onAdFailed() {
            onFailed();
        }

        default void onFailed() {
        }
    }

    public static void load(Context context, JContentItem slot, final String location, String unitId,
            final AdCallback callback) {
        new com.google.android.gms.ads.AdLoader.Builder(context, unitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        callback.onAdLoaded(ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AppLogger.log("AdLoader", "no ad for " + location + ": " + errorCode);
                        callback.onAdFailed();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
