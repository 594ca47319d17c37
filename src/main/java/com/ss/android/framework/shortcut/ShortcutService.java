/*
 * Keeps the launcher's dynamic shortcuts in line with a ShortcutConfig. When the config is enabled
 * and has items, each item's image is loaded as a bitmap. Each bitmap is turned into a
 * ShortcutInfo whose view intent carries the item's deeplink. Items whose image fails to load are
 * dropped, and the rest are reduced into one list that replaces every existing dynamic shortcut.
 * Otherwise the existing dynamic shortcuts are disabled and removed. handleBundle detects intents
 * started from these shortcuts by the extra they carry and sends a click event.
 */
package com.ss.android.framework.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutConfig;
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutDispatcher;
import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 桌面Shortcut服务
 */
public class ShortcutService implements ShortcutDispatcher {

    public static final String TAG = "b";

    public final ShortcutManager shortcutManager;
    public final Context context;

    public ShortcutService(Context context) {
        this.context = context;
        shortcutManager = context.getSystemService(ShortcutManager.class);
    }

    @Override
    public void handleConfig(ShortcutConfig config) {
        updateShortcuts(config);
    }

    /**
     * Maps shortcuts to their ids in the same order, as needed by enable/disable.
     */
    private List<String> extractIds(List<ShortcutInfo> infos) {
        List<String> ids = new ArrayList<>(infos.size());
        for (ShortcutInfo info : infos) {
            ids.add(info.getId());
        }
        return ids;
    }

    private void updateShortcuts(final ShortcutConfig shortcutConfig) {
        // A null config, a disabled flag or a null item list clears all dynamic shortcuts instead
        // of building new ones.
        if (shortcutConfig != null && shortcutConfig.enable && shortcutConfig.shortcuts != null) {
            createShortcuts(context, shortcutConfig).subscribe(new Observer<List<ShortcutInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable th) {

                }

                @Override
                public void onNext(List<ShortcutInfo> shortcutInfos) {
                    applyShortcuts(shortcutInfos);
                }

                public void applyShortcuts(List<ShortcutInfo> shortcutInfos) {
                    // Old shortcuts are disabled before removal, and the new ids are enabled last.
                    // An id reused by the new set is therefore disabled and then enabled again.
                    // Errors on the stream are ignored.
                    shortcutManager.disableShortcuts(extractIds(shortcutManager.getDynamicShortcuts()));
                    shortcutManager.removeAllDynamicShortcuts();
                    shortcutManager.addDynamicShortcuts(shortcutInfos);
                    shortcutManager.enableShortcuts(extractIds(shortcutInfos));
                }
            });
        } else {
            shortcutManager.disableShortcuts(extractIds(shortcutManager.getDynamicShortcuts()));
            shortcutManager.removeAllDynamicShortcuts();
        }
    }

    /**
     * Emits one ShortcutInfo for the item, or completes empty if its image fails to load. The
     * error path is replaced by an empty Observable, so one bad item does not end the whole batch.
     */
    public Observable<ShortcutInfo> createShortcut(final Context context, final ShortcutConfig.ShortcutItem item) {
        return Observable.create(new Action1<Emitter<Bitmap>>() {
            @Override
            public void call(Emitter<Bitmap> bitmapEmitter) {
                ImageLoader.getInstance().with(context).asBitmap().load(item.imgUrl).listener(new com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback() {
                    @Override
                    public void onLoadStarted(Drawable drawable) {

                    }

                    @Override
                    public void onLoadFailed(boolean result, ImageRequestInfo info) {
                        bitmapEmitter.onError(null);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap, boolean bitmapLoadFromCache, ImageRequestInfo requestInfo) {
                        // A single bitmap is emitted and the stream completes, so map runs once
                        // per item.
                        bitmapEmitter.onNext(bitmap);
                        bitmapEmitter.onCompleted();
                    }
                }).submit();
            }
        }, Emitter.BackpressureMode.NONE).map(new Func1<Bitmap, ShortcutInfo>() {
            @Override
            public ShortcutInfo call(Bitmap bitmap) {
                // The "enter_from" extra set here is what handleBundle checks to spot launches
                // from a shortcut.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("apppage://main"));
                intent.putExtra("enter_from", "short_cuts");
                intent.putExtra("redirect_url", item.deeplink);
                // The item's shortcutId becomes the ShortcutInfo id, its text the short label and
                // the loaded bitmap the icon.
                return new ShortcutInfo.Builder(context, item.shortcutId).setShortLabel(item.text)
                        .setIcon(Icon.createWithBitmap(bitmap))
                        .setIntent(intent)
                        .setDisabledMessage(context.getString(id.co.quavinia.R.string.d_))
                        .build();
            }
        }).onErrorResumeNext(Observable.<ShortcutInfo>empty());
    }

    /**
     * flatMap merges the per-item streams as their images finish loading, so list order can differ
     * from config order. The seeded reduce emits its list even when every item failed. In that
     * case the list is empty, and applyShortcuts removes every dynamic shortcut.
     */
    public Observable<List<ShortcutInfo>> createShortcuts(final Context context, final ShortcutConfig shortcutConfig) {
        return Observable.from(shortcutConfig.shortcuts).flatMap(new Func1<ShortcutConfig.ShortcutItem, Observable<ShortcutInfo>>() {
            @Override
            public Observable<ShortcutInfo> call(ShortcutConfig.ShortcutItem shortcutItem) {
                return createShortcut(context, shortcutItem);
            }
        }).reduce(new ArrayList<ShortcutInfo>(shortcutConfig.shortcuts.size()), new Func2<List<ShortcutInfo>, ShortcutInfo, List<ShortcutInfo>>() {
            @Override
            public List<ShortcutInfo> call(List<ShortcutInfo> shortcutInfos, ShortcutInfo shortcutInfo) {
                shortcutInfos.add(shortcutInfo);
                return shortcutInfos;
            }
        });
    }

    @Override
    public void handleBundle(Bundle bundle, String mark) {
        // Only bundles whose "enter_from" equals "short_cuts" produce an event, and mark becomes
        // its position.
        if ("short_cuts".equals(bundle.getString("enter_from"))) {
            ShortcutClickEvent event = new ShortcutClickEvent();
            event.position = mark;
            EventDispatcher.sendEvent(event);
        }
    }

    /**
     * Event named "short_cuts_click", with one serialized field, "position".
     */
    public static class ShortcutClickEvent extends JsonAsyncEvent {
        @SerializedName("position")
        public String position;

        @Override
        public String getEventName() {
            return "short_cuts_click";
        }
    }
}
