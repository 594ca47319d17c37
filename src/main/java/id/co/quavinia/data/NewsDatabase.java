package id.co.quavinia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import id.co.quavinia.core.model.content.JNewsContent;

/**
 * The articles the lists have shown, kept on the device by type and id, so that a page opened
 * from one (the comment page) finds the article again.
 */
public class NewsDatabase {

    private static final String NAME = "kilat_news.db";

    private final Helper helper;
    private SQLiteDatabase database;

    public NewsDatabase(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    /** One at a time: two lists loading at once would both create the table of a new file. */
    public void open() {
        synchronized (NewsDatabase.class) {
            database = helper.getWritableDatabase();
        }
    }

    public void close() {
        helper.close();
        database = null;
    }

    /** Keeps an article (replacing the one of the same type and id). */
    public void putNews(JNewsContent news) {
        JNewsContent.Info info = news.getInfo();
        ContentValues values = new ContentValues();
        values.put("type", news.getType());
        values.put("id", info.getId());
        values.put("title", info.getTitle());
        values.put("source_name", info.getSourceName());
        values.put("category_id", info.getCategoryId());
        values.put("category_name", info.getCategoryName());
        values.put("portal_id", info.getPortalId());
        values.put("tags", info.getTags());
        values.put("label", news.getLabel().getText());
        database.insertWithOnConflict("news", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The kept article of this type and id; null when none. */
    public JNewsContent getNews(int type, long id) {
        try (Cursor cursor = database.query("news", null, "type = ? AND id = ?",
                new String[] {String.valueOf(type), String.valueOf(id)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            JNewsContent.Info info = new JNewsContent.Info(id, cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("source_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("category_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("category_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("portal_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tags")));
            return new JNewsContent(type, info, new JNewsContent.Label(cursor.getString(cursor.getColumnIndexOrThrow("label"))));
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE news (type INTEGER, id INTEGER, title TEXT, source_name TEXT, category_id INTEGER,"
                    + " category_name TEXT, portal_id INTEGER, tags TEXT, label TEXT, PRIMARY KEY (type, id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
