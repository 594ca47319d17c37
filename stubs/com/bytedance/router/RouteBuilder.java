/*
 * Stands in for the route builder of the maker's SmartRouter library (com.bytedance.router), which
 * can't be had. Only what the app calls: params added as extras (one by one, or a Bundle's), the
 * intent for the route URL (e.g. "//buzz/invite"), an ACTION_VIEW intent for the app's own
 * activity that handles it, and open(), which starts that activity. No route table is generated
 * here, so a route no activity of the app declares is not opened, and open() answers false, as
 * SmartRouter does for an unknown route.
 */
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

public class RouteBuilder {
    private final Context context;
    private final String url;
    private final Bundle extras = new Bundle();
    private int flags;

    RouteBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RouteBuilder withParam(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, java.io.Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteBuilder withParam(String key, java.util.List<?> value) {
        extras.putSerializable(key, value == null ? null : new java.util.ArrayList<>(value));
        return this;
    }

    public RouteBuilder withParcelableArray(String key, Parcelable[] value) {
        extras.putParcelableArray(key, value);
        return this;
    }

    public RouteBuilder withParcelable(String key, Parcelable value) {
        return withParam(key, value);
    }

    public RouteBuilder withInt(String key, int value) {
        return withParam(key, value);
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        return withParam(key, value);
    }

    /**
     * The intent for the route, or null when no activity of the app handles it.
     */
    public Intent create() {
        Intent intent = buildIntent();
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }

    public RouteBuilder withParam(Bundle params) {
        return withParams(params);
    }

    /**
     * The intent for the route, or null when no activity of the app handles it, as create().
     */
    public Intent getIntent() {
        return create();
    }

    public RouteBuilder withExtras(Bundle extras) {
        return withParams(extras);
    }

    public RouteBuilder withParams(Bundle params) {
        if (params != null) {
            extras.putAll(params);
        }
        return this;
    }

    public RouteBuilder addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        // Like a route table's entry, the intent names the activity itself, so a caller may set
        // other data (a web page's url) on it.
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (target != null && target.activityInfo != null) {
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        intent.putExtras(extras);
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public boolean open() {
        Intent intent = buildIntent();
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the route for a result with requestCode when the builder's context is an activity,
     * else as open() does.
     */
    public boolean open(int requestCode) {
        if (!(context instanceof Activity)) {
            return open();
        }
        Intent intent = buildIntent();
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
        return true;
    }

    public boolean openForResult(int requestCode) {
        return open(requestCode);
    }
}
