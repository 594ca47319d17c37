/*
 * Stores pushes as rows of a SQLite table in a database file of their own and reports how many
 * rows are kept. Callers must call open before insert or getCount, because both use the database
 * field that open sets, and call close when done. Helper creates the table the first time the file
 * is opened.
 */
package id.co.quavinia.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

/**
 * The pushes kept unshown while notifications are off (each with its type, article id, title,
 * content, picture and time), counted for the launcher badge.
 */
public class PushHandler {

    private final Helper helper;
    private SQLiteDatabase database;

    public PushHandler(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /** Keeps the push whose payload the intent's extras hold. */
    public void insert(Intent intent) {
        Bundle extras = intent.getExtras();
        ContentValues values = new ContentValues();
        // Every value but published is read with getString. Bundle returns null for a key that is
        // missing or holds another type, so that column is stored as null. The payload's id extra
        // goes into article_id.
        values.put("msgtype", extras.getString("msgtype"));
        values.put("article_id", extras.getString("id"));
        values.put("title", extras.getString("title"));
        values.put("content", extras.getString("content"));
        values.put("imgurl", extras.getString("imgurl"));
        // A push without a long published extra is kept with time 0.
        values.put("published", extras.getLong("published", 0));
        database.insert("push", null, values);
    }

    public int getCount() {
        // COUNT(*) always yields one row. The moveToFirst check only guards the read, and finally
        // closes the cursor even when the read throws.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM push", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "kilat_push.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE push (msgtype TEXT, article_id TEXT, title TEXT, content TEXT, imgurl TEXT,"
                    + " published INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change drops every kept push and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS push");
            onCreate(db);
        }
    }
}
