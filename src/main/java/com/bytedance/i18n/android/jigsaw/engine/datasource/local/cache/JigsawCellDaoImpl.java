package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bytedance.i18n.helo.protobuf2.stream.Item;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.utils.GsonProvider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * JigsawCellDao on the database that holds cell_table: a row is one cached stream cell, under the
 * feed's key (category) and page (language), identified by cell_id (the item's group id, else its
 * id) and kept in stored order (the row id). The item is kept as its JSON (json_object) and, once
 * written, as the parsed item (pb_item, its Gson form).
 */
public final class JigsawCellDaoImpl implements JigsawCellDao {
  public final RoomDatabase __db;

  private static final String SELECT = "SELECT `pb_item`, `json_object` FROM `cell_table` ";

  private static final String OF_PAGE = "WHERE `category` = ? AND `language` = ? ";

  public JigsawCellDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  private SupportSQLiteDatabase db() {
    return __db.getOpenHelper().getWritableDatabase();
  }

  private List<CacheEntity> read(String sql, Object[] args) {
    final Cursor _cursor = db().query(sql, args);
    try {
      final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Item _item = _cursor.isNull(0) ? null
            : GsonProvider.get().fromJson(new String(_cursor.getBlob(0), StandardCharsets.UTF_8), Item.class);
        final JsonElement _json = JsonParser.parseString(_cursor.getString(1));
        // A row written from an item alone keeps "{}" as its JSON, which is no cell: left null.
        final JsonObject _object = _json.isJsonObject() && _json.getAsJsonObject().size() > 0 ? _json.getAsJsonObject() : null;
        _result.add(new CacheEntity(_item, _object));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<CacheEntity> getAll() {
    return read(SELECT + "ORDER BY `id`", new Object[0]);
  }

  /**
   * cell_table keeps no place, so the cells near a place are those the feed stored under its key.
   */
  @Override
  public List<CacheEntity> queryByLocation(String key, String page, int itemCount, double latitude, double longitude) {
    return query(key, page, itemCount);
  }

  @Override
  public List<CacheEntity> queryPage(String key, String page, int itemCount, int transaction) {
    return read(SELECT + OF_PAGE + "AND `cell_type` = ? ORDER BY `id` LIMIT ?", new Object[]{key, page, transaction, itemCount});
  }

  @Override
  public List<CacheEntity> query(String key, String page, int itemCount) {
    return read(SELECT + OF_PAGE + "ORDER BY `id` LIMIT ?", new Object[]{key, page, itemCount});
  }

  /**
   * Drops the cells whose hot time (epoch seconds) is older than timestamp.
   */
  @Override
  public void delete(long timestamp) {
    db().delete("cell_table", "`behot_time` < ?", new Object[]{timestamp});
  }

  @Override
  public void deleteById(long timestamp) {
    db().delete("cell_table", "`cell_id` = ?", new Object[]{timestamp});
  }

  @Override
  public void insert(long timestamp, int type, Item item) {
    final ContentValues _values = new ContentValues();
    _values.put("pb_item", GsonProvider.get().toJson(item).getBytes(StandardCharsets.UTF_8));
    write(timestamp, type, _values);
  }

  @Override
  public void insertJson(long timestamp, int type, JsonObject json) {
    final ContentValues _values = new ContentValues();
    _values.put("json_object", json.toString());
    write(timestamp, type, _values);
  }

  /**
   * Changes the cell's row where it has one (it keeps its key, page and place), else adds it.
   */
  private void write(long cellId, int type, ContentValues values) {
    values.put("cell_type", type);
    final SupportSQLiteDatabase _db = db();
    if (_db.update("cell_table", SQLiteDatabase.CONFLICT_NONE, values, "`cell_id` = ?", new Object[]{cellId}) == 0) {
      values.put("cell_id", cellId);
      if (!values.containsKey("json_object")) {
        values.put("json_object", "{}");
      }
      _db.insert("cell_table", SQLiteDatabase.CONFLICT_REPLACE, values);
    }
  }

  /**
   * Replaces the cells stored under the key and page with the entities' (the first itemCount of
   * them when given); traceMatched, when given, is kept as each row's cell_is_alternative. An
   * entity whose JSON holds no id has no cell_id and is left out.
   */
  @Override
  public void updateAll(List<CacheEntity> entities, String cacheKey, String requestPage, Boolean traceMatched, Integer itemCount) {
    final SupportSQLiteDatabase _db = db();
    _db.beginTransaction();
    try {
      _db.delete("cell_table", "`category` = ? AND `language` = ?", new Object[]{cacheKey, requestPage});
      int _stored = 0;
      for (CacheEntity _entity : entities) {
        final JsonObject _json = _entity.getJson();
        final Long _cellId = _json == null ? null : cellId(_json);
        if (_cellId == null || (itemCount != null && _stored >= itemCount)) {
          continue;
        }
        final ContentValues _values = new ContentValues();
        _values.put("category", cacheKey);
        _values.put("language", requestPage);
        _values.put("cell_id", _cellId);
        _values.put("cell_type", _json.has("cell_type") ? _json.get("cell_type").getAsInt() : 0);
        _values.put("json_object", _json.toString());
        _values.put("content_type", "json");
        _values.put("cell_impressed", 0);
        if (_json.has("behot_time")) {
          _values.put("behot_time", _json.get("behot_time").getAsDouble());
        }
        if (_entity.getItem() != null) {
          _values.put("pb_item", GsonProvider.get().toJson(_entity.getItem()).getBytes(StandardCharsets.UTF_8));
        }
        if (traceMatched != null) {
          _values.put("cell_is_alternative", traceMatched ? 1 : 0);
        }
        _db.insert("cell_table", SQLiteDatabase.CONFLICT_REPLACE, _values);
        _stored++;
      }
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  /**
   * The cell's group id as its card gets it (its root item's when it has one), else its id.
   */
  private static Long cellId(JsonObject json) {
    final JsonObject _root = json.has("root_item") && json.get("root_item").isJsonObject() ? json.getAsJsonObject("root_item") : json;
    for (String _name : new String[]{"group_id", "id"}) {
      final JsonElement _id = _root.get(_name);
      if (_id != null && _id.isJsonPrimitive() && _id.getAsLong() != 0L) {
        return _id.getAsLong();
      }
    }
    return null;
  }

  /**
   * The key's cells of the type from the given cell on, in stored order.
   */
  @Override
  public List<CacheEntity> queryAfter(String key, String page, int itemCount, long timestamp, int transaction) {
    return read(SELECT + OF_PAGE + "AND `cell_type` = ? AND `id` >= (SELECT `id` FROM `cell_table` WHERE `cell_id` = ?) ORDER BY `id` LIMIT ?",
        new Object[]{key, page, transaction, timestamp, itemCount});
  }

  /**
   * cell_table keeps no place, so the cells nearby are those the feed stored under its key.
   */
  @Override
  public List<CacheEntity> queryNearby(String key, String page, int itemCount, double latitude, double longitude) {
    return query(key, page, itemCount);
  }
}
