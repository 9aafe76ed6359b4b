/*
 * Defines the database name and version, the SQL that creates the favourites and history tables,
 * and the column names the providers use to read and write both tables.
 */
package com.dorvelor.plus.db;

import android.provider.BaseColumns;

/**
 * The Class DBConstants.
 */
public final class DBConstants {

    public static final String DATABASE_NAME = "AccorPlus.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * onUpgrade run instead of onCreate on existing databases.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * The Constant COMMA_SEP.
     */
    private static final String COMMA_SEP = ",";

    /**
     * The Constant TEXT.
     */
    private static final String TEXT_TYPE = " TEXT";

    /**
     * SQLite has no boolean storage class, so this column gets numeric affinity and true and false
     * are stored as 1 and 0.
     */
    private static final String BOOLEAN_TYPE = " BOOLEAN";

    /**
     * Applied only to history.object_id, so inserting an object id already in that table fails and
     * SQLiteDatabase.insert returns -1.
     */
    private static final String UNIQUE = " UNIQUE";


    public static final int FAVOURITES_LIMIT_NUMBER = 50;


    /**
     * Builds CREATE TABLE favourites (_id INTEGER PRIMARY KEY,object_id TEXT,active
     * BOOLEAN,update_date TEXT,section TEXT,description TEXT,object TEXT ); object_id is not
     * unique here, so one item can have several rows.
     */
    public static final String SQL_CREATE_FAVOURITES = "CREATE TABLE " + FavouriteEntry.TABLE_NAME + " (" +
            FavouriteEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
            FavouriteEntry.OBJECT_ID + TEXT_TYPE + COMMA_SEP +
            FavouriteEntry.ACTIVE + BOOLEAN_TYPE + COMMA_SEP +
            FavouriteEntry.UPDATE_DATE + TEXT_TYPE + COMMA_SEP +
            FavouriteEntry.SECTION + TEXT_TYPE + COMMA_SEP +
            FavouriteEntry.DESCRIPTION + TEXT_TYPE + COMMA_SEP +
            FavouriteEntry.OBJECT + TEXT_TYPE +
            " )";


    /**
     * A string because HistoryDBProvider.limitTriger concatenates it straight into a LIMIT clause.
     */
    public static final String HISTORY_LIMIT = "10";

    public static final String SQL_CREATE_HISTORY = "CREATE TABLE " + HistoryEntry.TABLE_NAME + " (" +
            HistoryEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
            HistoryEntry.OBJECT_ID + TEXT_TYPE + UNIQUE + COMMA_SEP +
            HistoryEntry.UPDATE_DATE + TEXT_TYPE + COMMA_SEP +
            HistoryEntry.SECTION + TEXT_TYPE + COMMA_SEP +
            HistoryEntry.OBJECT + TEXT_TYPE +
            " )";


    /**
     * The Class FavouriteEntry.
     */
    public static abstract class FavouriteEntry implements BaseColumns {
        /**
         * BaseColumns supplies _ID, the column name _id, used as the integer primary key.
         */
        public static final String TABLE_NAME = "favourites";

        public static final String OBJECT_ID = "object_id";
        public static final String ACTIVE = "active";
        public static final String UPDATE_DATE = "update_date";
        public static final String SECTION = "section";
        public static final String DESCRIPTION = "description";
        public static final String OBJECT = "object";


    }


    /**
     * The Class HistoryEntry.
     */
    public static abstract class HistoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "history";

        public static final String OBJECT_ID = "object_id";
        public static final String UPDATE_DATE = "update_date";
        public static final String SECTION = "section";
        public static final String OBJECT = "object";
    }


}
