/*
 * Opens one shared SQLite database, named and versioned by DBConstants, and creates its favourites
 * and history tables when the file is first created.
 */
package com.dorvelor.plus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//create db and its favourites/history tables
public class AccorDBHelper extends SQLiteOpenHelper {

    private static AccorDBHelper dbHelper;

    /**
     * Creates the instance lazily; later calls return it and ignore their context.
     */
    public static AccorDBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new AccorDBHelper(context);
        }
        return dbHelper;
    }

    private AccorDBHelper(Context context) {
        super(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(DBConstants.SQL_CREATE_FAVOURITES);
        db.execSQL(DBConstants.SQL_CREATE_HISTORY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
