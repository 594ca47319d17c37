/*
 * Content provider that holds no data: type lookups and queries return null, while insert, delete
 * and update only log and notify observers of the given URI, reporting no row changed.
 */
package id.co.quavinia.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import id.co.quavinia.util.AppLogger;

public class StubProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        AppLogger.log("StubProvider", "onCreate");
        // Returning true tells the system the provider loaded successfully.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        AppLogger.log("StubProvider", "getType");
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sortOrder) {
        AppLogger.log("StubProvider", "query");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        AppLogger.log("StubProvider", "insert");
        // With a null observer and syncToNetwork set to false, registered observers of this URI
        // are told of a change, but no network sync is requested.
        getContext().getContentResolver().notifyChange(uri, null, false);
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        AppLogger.log("StubProvider", "delete");
        getContext().getContentResolver().notifyChange(uri, null, false);
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLogger.log("StubProvider", "update");
        getContext().getContentResolver().notifyChange(uri, null, false);
        return 0;
    }
}
