package com.elmetra.kids.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The IM side's own database, one file per signed-in user ("im_<userId>.db"). It keeps the name and
 * portrait of IM users by id.
 */
public class DbManager {
    private static DbManager instance;
    private final Context context;
    private SQLiteOpenHelper helper;

    private DbManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * Opens the database of this user, closing another user's first. Opening the same user again
     * keeps the open database.
     */
    public synchronized void openDb(String userId) {
        String name = "im_" + userId + ".db";
        if (helper != null && name.equals(helper.getDatabaseName())) {
            return;
        }
        closeDb();
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS user (id TEXT PRIMARY KEY, name TEXT, portrait TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void closeDb() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Stores or replaces a user's name and portrait; does nothing while no database is open.
     */
    public synchronized void saveUserInfo(String userId, String name, String portrait) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", userId);
        values.put("name", name);
        values.put("portrait", portrait);
        helper.getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
