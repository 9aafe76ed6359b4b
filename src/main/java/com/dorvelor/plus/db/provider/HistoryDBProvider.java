package com.dorvelor.plus.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.db.AccorDBHelper;
import com.dorvelor.plus.db.DBConstants;
import com.dorvelor.plus.db.DbOperation;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.utility.AccorItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the history table, where object_id is UNIQUE. There is a single shared
 * instance.
 */
public class HistoryDBProvider {

    private final AccorDBHelper dbHelper;
    private final DbOperation dbOperation;

    private static HistoryDBProvider historyDBProvider;

    public static HistoryDBProvider getInstance(Context context) {
        if (historyDBProvider == null) {
            historyDBProvider = new HistoryDBProvider(context);
        }
        return historyDBProvider;
    }

    private HistoryDBProvider(Context context) {
        dbHelper = AccorDBHelper.getInstance(context);
        dbOperation = DbOperation.getInstance(dbHelper);

    }


    /**
     * Return true if the recently viewed item exists in database
     *
     * @param objectID
     */
    public boolean isExistHistory(final String objectID) {
        // True if any row has this object_id, whatever its section.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {
                long returnValue = -1;

                String[] projection = {DBConstants.HistoryEntry.OBJECT_ID};

                String selection = String.format("%1$s=?", DBConstants.HistoryEntry.OBJECT_ID);

                String[] selectionArgs = {objectID};

                boolean distinct = true;

                // object_id is UNIQUE, so the count is 0 or 1.
                Cursor cursor = db.query(distinct,
                        DBConstants.HistoryEntry.TABLE_NAME,  // The table to query
                        projection,            // The array of columns to return (pass null to get all)
                        selection,             // The columns for the WHERE clause
                        selectionArgs,         // The values for the WHERE clause
                        null,                 //  don't group the rows
                        null,                  // don't filter by row groups
                        null,                 // The sort order
                        null          // limit number
                );

                if (cursor != null) {

                    returnValue = cursor.getCount();
                    cursor.close();
                }

                return returnValue;

            }

        });
    }


    /**
     * insert item into database as Recently view for(Hotels, Restaurants, Bars)
     *
     * @param objectId
     * @param section
     * @param object
     */
    public boolean saveHistory(final String objectId, final String section, final Object object) {

        // An id already in the table makes insert return -1, so this returns false and stores
        // nothing. Use updateHistory for an id that is already present.
        return dbOperation.wirtesDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                ContentValues values = getContentValues(objectId, section, object);
                long newRowId = db.insert(DBConstants.HistoryEntry.TABLE_NAME, null, values);

                return newRowId;
            }
        });

    }


    /**
     * update recently view date into database
     *
     * @param id
     */
    public boolean updateHistory(final String id) {

        // Changes only update_date. The stored section and serialised object keep their
        // insert-time values.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                // Writes epoch milliseconds, the same unit that getContentValues stores as a
                // string.
                values.put(DBConstants.HistoryEntry.UPDATE_DATE, System.currentTimeMillis());


                // Which row to update, based on the ID
                String selection = DBConstants.HistoryEntry.OBJECT_ID + "=?";
                String[] selectionArgs = {String.valueOf(id)};

                int rowAffected = db.update(
                        DBConstants.HistoryEntry.TABLE_NAME,  // The table to query
                        values,
                        selection,
                        selectionArgs);

                return rowAffected;

            }
        });

    }

    /**
     * This function return every recently viewed items.
     */
    public List<History> getAllHistory() {

        // Returns hotels, restaurants and bars only; offers are read through getOffersFromHistory.
        // Newest rows come first.
        final List<History> list = new ArrayList<History>();
        dbOperation.queryDatabase(new DbOperation.Query() {
            @Override
            public int run(SQLiteDatabase db) {

                String[] projection = null;

                String selection = String.format("%1$s=? or %2$s=? or %3$s=?", DBConstants.HistoryEntry.SECTION, DBConstants.HistoryEntry.SECTION, DBConstants.HistoryEntry.SECTION);

                String[] selectionArgs = {AccorItem.HOTELS.toString(), AccorItem.RESTAURANTS.toString(), AccorItem.BARS.toString()};

                String groupBy = null;
                String having = null;
                String orderBy = DBConstants.HistoryEntry.UPDATE_DATE + " DESC";
                // The limit applies after ordering, so this returns the 10 most recently updated
                // rows from those three sections.
                String limit = String.valueOf(AccorConstant.RECENTLY_VIEW_SIZE);

                Cursor cursor = db.query(
                        DBConstants.HistoryEntry.TABLE_NAME,  // The table to query
                        projection,            // The array of columns to return (pass null to get all)
                        selection,             // The columns for the WHERE clause
                        selectionArgs,         // The values for the WHERE clause
                        groupBy,                // don't group the rows
                        having,                 // don't filter by row groups
                        orderBy,                // The sort order
                        limit                   // limit number
                );

                int counts = cursor.getCount();
                if (cursor != null) {

                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {

                        do {
                            list.add(historyDBProvider.getHistoryFromCursor(cursor));

                        } while (cursor.moveToNext());

                    }
                    cursor.close();
                }

                return counts;
            }

        });

        return list;
    }


    /**
     * This function return every offers from history.
     *
     * @param limit (last 5, 10, etc).
     * @return Array of history contains offers
     */
    public List<History> getOffersFromHistory(final String limit) {

        // Offers only, newest first. limit is passed as the SQL LIMIT, so a value like "5" returns
        // at most 5 rows, and null applies no limit.
        final List<History> list = new ArrayList<History>();
        dbOperation.queryDatabase(new DbOperation.Query() {
            @Override
            public int run(SQLiteDatabase db) {

                String[] projection = null;

                String selection = String.format("%1$s=?", DBConstants.HistoryEntry.SECTION);

                String[] selectionArgs = {AccorItem.OFFERS.toString()};

                String groupBy = null;
                String having = null;
                String orderBy = DBConstants.HistoryEntry.UPDATE_DATE + " DESC";

                Cursor cursor = db.query(
                        DBConstants.HistoryEntry.TABLE_NAME,  // The table to query
                        projection,            // The array of columns to return (pass null to get all)
                        selection,             // The columns for the WHERE clause
                        selectionArgs,         // The values for the WHERE clause
                        groupBy,                // don't group the rows
                        having,                 // don't filter by row groups
                        orderBy,                // The sort order
                        limit                   // limit number
                );

                int counts = cursor.getCount();
                if (cursor != null) {

                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {

                        do {
                            list.add(historyDBProvider.getHistoryFromCursor(cursor));

                        } while (cursor.moveToNext());

                    }
                    cursor.close();
                }

                return counts;
            }

        });

        return list;
    }


    // keeps only the most recently updated history rows
    public boolean limitTriger() {

        // Keeps the rows whose update_date is among the 10 largest across all sections, offers
        // included. For example, 12 rows with distinct dates lose the 2 oldest. Rows that share a
        // kept date all stay, so more than 10 can remain. Returns false when nothing was deleted.
        return dbOperation.wirtesDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                String limit = DBConstants.HISTORY_LIMIT;
                // limit is concatenated into the SQL text, not bound as an argument. %1$s supplies
                // the column name in both the outer test and the subquery.
                String delete = String.format("%1$s NOT IN (SELECT %1$s FROM %2$s ORDER BY %1$s DESC LIMIT " + limit + ")", DBConstants.HistoryEntry.UPDATE_DATE, DBConstants.HistoryEntry.TABLE_NAME);

                long deletedRows = db.delete(DBConstants.HistoryEntry.TABLE_NAME, delete, null);
                return deletedRows;
            }
        });


    }


    /**
     * Return History object.
     *
     * @param cursor the cursor
     * @return the history
     */
    public History getHistoryFromCursor(Cursor cursor) {

        // The cursor must be positioned on a row. Columns are looked up by name, so the query
        // projection must include all four.
        String objectId = cursor.getString(cursor.getColumnIndex(DBConstants.HistoryEntry.OBJECT_ID));
        String sectionText = cursor.getString(cursor.getColumnIndex(DBConstants.HistoryEntry.SECTION));
        String updateDate = cursor.getString(cursor.getColumnIndex(DBConstants.HistoryEntry.UPDATE_DATE));
        String object = cursor.getString(cursor.getColumnIndex(DBConstants.HistoryEntry.OBJECT));

        return new History(objectId, sectionText, updateDate, object);
    }


    /***** private methods *****/

    private ContentValues getContentValues(String objectId, String section, Object object) {

        Gson gson = new Gson();
        String data = gson.toJson(object);

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(DBConstants.HistoryEntry.OBJECT_ID, objectId);
        // Stored as a 13-digit epoch-milliseconds string, which keeps text ordering in line with
        // time ordering.
        values.put(DBConstants.HistoryEntry.UPDATE_DATE, Long.toString(System.currentTimeMillis()));
        values.put(DBConstants.HistoryEntry.SECTION, section);
        values.put(DBConstants.HistoryEntry.OBJECT, data);

        return values;
    }
}
