package com.dorvelor.plus.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.db.AccorDBHelper;
import com.dorvelor.plus.db.DBConstants;
import com.dorvelor.plus.db.DbOperation;
import com.dorvelor.plus.model.LocalFavourite;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the favourites table. Each public method performs one open, run and close
 * through DbOperation. There is a single shared instance.
 */
public class FavouritesDBProvider {


    private final AccorDBHelper dbHelper;
    private final DbOperation dbOperation;
    /**
     * Bound as text. The numeric affinity of the BOOLEAN column makes "1" match rows that were
     * stored with true.
     */
    private static final String ACTIVE_TRUE = "1";
    private static FavouritesDBProvider favouritesDBProvider;

    /**
     * The Context from the first call is the one used to build the shared helper.
     */
    public static FavouritesDBProvider getInstance(Context context) {
        if (favouritesDBProvider == null) {
            favouritesDBProvider = new FavouritesDBProvider(context);
        }
        return favouritesDBProvider;
    }

    private FavouritesDBProvider(Context context) {
        dbHelper = AccorDBHelper.getInstance(context);
        dbOperation = DbOperation.getInstance(dbHelper);

    }

    /**
     * Return the number of active favourites in database
     */
    public int getCounts() {
        // Counts active rows across all sections. Returns -1 if the query throws SQLException.
        return dbOperation.queryDatabase(new DbOperation.Query() {
            @Override
            public int run(SQLiteDatabase db) {

                String[] projection = null;
                String selection = String.format("%s=?", DBConstants.FavouriteEntry.ACTIVE);

                String[] selectionArgs = {ACTIVE_TRUE};

                String groupBy = null;
                String having = null;
                String orderBy = null;

                Cursor cursor = db.query(
                        DBConstants.FavouriteEntry.TABLE_NAME,  // The table to query
                        projection,            // The array of columns to return (pass null to get all)
                        selection,             // The columns for the WHERE clause
                        selectionArgs,         // The values for the WHERE clause
                        groupBy,                // don't group the rows
                        having,                 // don't filter by row groups
                        orderBy                 // The sort order
                );

                // This counts rows, not objects, so an object_id stored twice and still active is
                // counted twice.
                int exist = cursor.getCount();
                cursor.close();
                return exist;

            }
        });

    }

    /**
     * insert Favourite into database
     *
     * @param favourite
     * @param object
     */

    public boolean saveFavourite(Favourite favourite, Object object) {

        // Inserts a new row without checking for an existing one, so saving the same object twice
        // leaves two rows. Returns false when insert returns -1.
        return dbOperation.wirtesDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                // favourite.getReferenceObject() must be non-null, because its id, section and
                // description are read.
                ContentValues values = getContentValues(favourite, object);
                long newRowId = db.insert(DBConstants.FavouriteEntry.TABLE_NAME, null, values);

                return newRowId;
            }
        });

    }

    /**
     * update Favourite flag into database
     *
     * @param id
     */
    public boolean updateFavouriteToDelete(final String id) {

        // Soft delete: the rows stay in the table with active set to false and a fresh
        // update_date. Every row matching the id is updated, and the method returns true if at
        // least one was.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put(DBConstants.FavouriteEntry.ACTIVE, false);
                // Stores the current epoch milliseconds, the same unit history uses, in place of
                // the model's updated date.
                values.put(DBConstants.FavouriteEntry.UPDATE_DATE, System.currentTimeMillis());


                // Which row to update, based on the ID
                String selection = DBConstants.FavouriteEntry.OBJECT_ID + "=?";
                String[] selectionArgs = {String.valueOf(id)};

                int rowAffected = db.update(
                        DBConstants.FavouriteEntry.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs);

                return rowAffected;

            }
        });


    }

    /**
     * Return true if an active favourite with the given id exists in database
     *
     * @param id
     */
    public boolean isExistFavourite(final String id) {
        // True only when at least one active row has this id. Both 0 and -1 become false in
        // executeDatabase.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {
                long returnValue = -1;

                String[] projection = {DBConstants.FavouriteEntry.OBJECT_ID};

                String[] selectionArgs = {id, ACTIVE_TRUE};

                String selection = String.format("%s=? AND %s=?", DBConstants.FavouriteEntry.OBJECT_ID, DBConstants.FavouriteEntry.ACTIVE);
                boolean distinct = true;

                // DISTINCT on object_id collapses duplicate rows, so the count here is 0 or 1.
                Cursor cursor = db.query(distinct,
                        DBConstants.FavouriteEntry.TABLE_NAME,  // The table to query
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
     * This function used to delete Favourite from database
     *
     * @param objectID
     */
    public boolean deleteFavourite(final String objectID) {

        // Hard delete: removes every row for this object_id, whether active or not. Returns false
        // when no row matched.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                String[] selectionArgs = {objectID};

                String selection = String.format("%s=?", DBConstants.FavouriteEntry.OBJECT_ID);

                int deleted = db.delete(DBConstants.FavouriteEntry.TABLE_NAME, selection, selectionArgs);

                return deleted;
            }
        });

    }


    /**
     * This function used to delete All Favourite from database
     *
     * @return true if succeed else false
     */
    public boolean deleteAllFavourites() {

        // Removes every row in all sections, active or not. An already empty table gives false
        // because 0 rows were deleted.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                int rows = db.delete(DBConstants.FavouriteEntry.TABLE_NAME, null, null);

                return rows;
            }
        });


    }

    /**
     * This function used to delete All Favourite from database
     *
     * @return true if succeed else false
     */
    public boolean deleteAllFavourite() {

        // Has the same effect as deleteAllFavourites. FavouritesManager calls this one.
        return dbOperation.executeDatabase(new DbOperation.Execute() {
            @Override
            public long run(SQLiteDatabase db) {

                int rows = db.delete(DBConstants.FavouriteEntry.TABLE_NAME, null, null);

                return rows;
            }
        });


    }


    /**
     * This function return every Favourites items based on section
     *
     * @param section Hotels, Resturants. Bars
     * @return All Favourite items
     */
    public List<LocalFavourite> getAllItems(final String section) {

        // Includes inactive, soft-deleted rows and sorts them by description in ascending order.
        // The list is filled inside the callback because the database is closed once run returns.
        final List<LocalFavourite> list = new ArrayList<LocalFavourite>();
        dbOperation.queryDatabase(new DbOperation.Query() {
            @Override
            public int run(SQLiteDatabase db) {

                String[] projection = null;

                String selection = String.format("%s=?", DBConstants.FavouriteEntry.SECTION);

                String[] selectionArgs = {section};

                String groupBy = null;
                String having = null;
                String orderBy = DBConstants.FavouriteEntry.DESCRIPTION + " ASC";

                Cursor cursor = db.query(
                        DBConstants.FavouriteEntry.TABLE_NAME,  // The table to query
                        projection,            // The array of columns to return (pass null to get all)
                        selection,             // The columns for the WHERE clause
                        selectionArgs,         // The values for the WHERE clause
                        groupBy,                // don't group the rows
                        having,                 // don't filter by row groups
                        orderBy                 // The sort order
                );

                int counts = cursor.getCount();
                if (cursor != null) {

                    // The do/while reads the current row before advancing, so the cursor must be
                    // moved to the first row first. The count check skips reading from an empty
                    // cursor.
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {

                        do {
                            // projection is null, so every column getFavouriteFromCursor looks up
                            // by name is present.
                            list.add(favouritesDBProvider.getFavouriteFromCursor(cursor));

                        } while (cursor.moveToNext());

                    }
                    cursor.close();
                }

                // The caller ignores this value and returns the list. After SQLException the list
                // may be empty or only partly filled.
                return counts;
            }

        });

        return list;

    }

    /**
     * This function return every Active Favourites items based on section
     *
     * @param section Hotels, Resturants. Bars
     * @return All Favourite Active items
     */
    public List<LocalFavourite> getAllItemsActiveOnly(final String section) {

        // Same as getAllItems, but only rows with active = 1 are returned.
        final List<LocalFavourite> list = new ArrayList<LocalFavourite>();
        dbOperation.queryDatabase(new DbOperation.Query() {
            @Override
            public int run(SQLiteDatabase db) {

                String[] projection = null;

                String selection = String.format("%s=? AND %s=?", DBConstants.FavouriteEntry.SECTION, DBConstants.FavouriteEntry.ACTIVE);

                String[] selectionArgs = {section, ACTIVE_TRUE};

                String groupBy = null;
                String having = null;
                String orderBy = DBConstants.FavouriteEntry.DESCRIPTION + " ASC";

                Cursor cursor = db.query(
                        DBConstants.FavouriteEntry.TABLE_NAME,  // The table to query
                        projection,            // The array of columns to return (pass null to get all)
                        selection,             // The columns for the WHERE clause
                        selectionArgs,         // The values for the WHERE clause
                        groupBy,                // don't group the rows
                        having,                 // don't filter by row groups
                        orderBy                 // The sort order
                );

                int counts = cursor.getCount();
                if (cursor != null) {

                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {

                        do {
                            list.add(favouritesDBProvider.getFavouriteFromCursor(cursor));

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
     * Return Favourite object.
     *
     * @param cursor the cursor
     * @return the local favourite
     */
    public LocalFavourite getFavouriteFromCursor(Cursor cursor) {

        // The cursor must be positioned on a row that includes these columns. ACTIVE becomes true
        // only when the stored int is exactly 1.
        String objectId = cursor.getString(cursor.getColumnIndex(DBConstants.FavouriteEntry.OBJECT_ID));
        String sectionText = cursor.getString(cursor.getColumnIndex(DBConstants.FavouriteEntry.SECTION));
        String updateDate = cursor.getString(cursor.getColumnIndex(DBConstants.FavouriteEntry.UPDATE_DATE));
        String object = cursor.getString(cursor.getColumnIndex(DBConstants.FavouriteEntry.OBJECT));
        boolean activeBoolean = cursor.getInt(cursor.getColumnIndex(DBConstants.FavouriteEntry.ACTIVE)) == 1;

        return new LocalFavourite(objectId, sectionText, updateDate, object, activeBoolean);
    }


    /***** private methods *****/

    private ContentValues getContentValues(Favourite favourite, Object object) {

        // The whole object is serialised to JSON and stored in the object column. It is read back
        // as the raw JSON string.
        Gson gson = new Gson();
        String data = gson.toJson(object);

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(DBConstants.FavouriteEntry.OBJECT_ID, favourite.getReferenceObject().getId());
        values.put(DBConstants.FavouriteEntry.ACTIVE, favourite.getActive());
        // Takes the date from the model as given. A soft delete later overwrites it with epoch
        // milliseconds.
        values.put(DBConstants.FavouriteEntry.UPDATE_DATE, favourite.getUpdatedDate());
        values.put(DBConstants.FavouriteEntry.SECTION, favourite.getReferenceObject().getSection());
        values.put(DBConstants.FavouriteEntry.DESCRIPTION, favourite.getReferenceObject().getDescription());
        values.put(DBConstants.FavouriteEntry.OBJECT, data);

        return values;
    }
}
