/*
 * Stores settings rows of group, key and value in a SQLite database, with the pair (group_name,
 * key) as the primary key. The SQLiteOpenHelper creates the table on first open. getAll reads
 * everything into the caller's map, while update, add, delete and deleteAll write. Because add is
 * a plain insert that fails on an existing pair, a value that may already exist needs update, with
 * add used only when update returns false.
 */
package com.tellalor.base.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

/**
 * The settings table (group, key, value) in the app's settings database.
 */
public class SettingTable extends SQLiteOpenHelper {
    private static final String DB_NAME = "settings.db";
    private static final String TABLE = "setting";

    public SettingTable(Context context) {
        // Schema version 1. Since onUpgrade is empty, raising this number leaves the existing
        // table as it is.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key makes each group/key pair unique; only value may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (group_name TEXT NOT NULL, key TEXT NOT NULL, value TEXT, PRIMARY KEY (group_name, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills data with every row, keyed group + "_" + key.
     */
    public void getAll(Map<String, String> data) {
        // A null selection and a null order read every row, in no set order. try-with-resources
        // closes the cursor.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"group_name", "key", "value"},
                null, null, null, null, null)) {
            while (c.moveToNext()) {
                String value = c.getString(2);
                // Rows with a NULL value are skipped, so to the map they look the same as missing
                // keys.
                if (value != null) {
                    // Example: group "ui" with key "theme" lands under "ui_theme". The joiner may
                    // also appear inside names, so group "a_b" with key "c" and group "a" with key
                    // "b_c" both give "a_b_c", and the row read later wins.
                    data.put(c.getString(0) + "_" + c.getString(1), value);
                }
            }
        }
    }

    /**
     * True when a row was there to change.
     */
    public boolean update(String group, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // update returns the number of changed rows; 0 means no row had that pair, and nothing is
        // inserted.
        return getWritableDatabase().update(TABLE, values, "group_name = ? AND key = ?", new String[]{group, key}) > 0;
    }

    public boolean add(String group, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("group_name", group);
        values.put("key", key);
        values.put("value", value);
        // insert returns -1 on failure, which includes a primary key clash with an existing pair;
        // the old row is not replaced.
        return getWritableDatabase().insert(TABLE, null, values) != -1;
    }

    public int delete(String group) {
        // Returns how many rows of the group were removed; 0 when the group had none.
        return getWritableDatabase().delete(TABLE, "group_name = ?", new String[]{group});
    }

    public int deleteAll() {
        return getWritableDatabase().delete(TABLE, null, null);
    }
}
