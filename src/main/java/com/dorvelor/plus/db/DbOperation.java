/*
 * Runs database work supplied as callbacks against the shared helper: each call opens a database,
 * hands it to the callback, turns the returned number into a result, logs any SQLException and
 * closes the database in a finally block. executeDatabase and queryDatabase open it with
 * getReadableDatabase, wirtesDatabase with getWritableDatabase. The Execute variants report
 * success when the number is above zero; queryDatabase returns the number itself. Callbacks must
 * finish with the database and any cursor before returning, since it is closed right after.
 */
package com.dorvelor.plus.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbOperation {

    private static DbOperation dbOperation;

    /**
     * The first helper passed is kept; later arguments are ignored once the instance exists.
     */
    public static DbOperation getInstance(AccorDBHelper dbHelper) {
        if (dbOperation == null) {
            dbOperation = new DbOperation(dbHelper);
        }
        return dbOperation;
    }

    private DbOperation(AccorDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }


    private final AccorDBHelper dbHelper;

    /**
     * The long is an inserted row id or an affected-row count; either way only a value above zero
     * counts as success.
     */
    public interface Execute {
        long run(SQLiteDatabase db);
    }

    public interface Query {
        int run(SQLiteDatabase db);
    }


    /**
     * Execute database.
     *
     * @param execute the execute
     */
    public boolean executeDatabase(Execute execute) {

        SQLiteDatabase db = null;
        boolean returnValue = false;

        try {
            db = dbHelper.getReadableDatabase();
            long affectedRows = execute.run(db);

            // Zero or negative, e.g. 0 rows updated or -1 from a failed insert, gives false.
            if (affectedRows > 0) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        } catch (SQLException sqlExcetion) {
            // Logged and not rethrown, so the caller just sees false.
            handleSqliteException(sqlExcetion);
        } finally {
            closeDatabase(db);
        }

        return returnValue;
    }


    /**
     * Query database.
     *
     * @param query the query
     */
    public int queryDatabase(Query query) {
        // Stays -1 when opening or the query throws, which callers can tell apart from a count of
        // zero.
        int returnValue = -1;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            returnValue = query.run(db);

        } catch (SQLException sqlExcetion) {
            handleSqliteException(sqlExcetion);
        } finally {
            closeDatabase(db);
        }
        return returnValue;
    }

    /**
     * Execute database in write mode.
     *
     * @param execute the execute
     */
    public boolean wirtesDatabase(Execute execute) {

        SQLiteDatabase db = null;
        boolean returnValue = false;

        try {
            db = dbHelper.getWritableDatabase();
            long affectedRows = execute.run(db);
            if (affectedRows > 0) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        } catch (SQLException sqlExcetion) {
            handleSqliteException(sqlExcetion);
        } finally {
            closeDatabase(db);
        }

        return returnValue;
    }

    /**
     * Handle sqlite exception.
     *
     * @param ex the ex
     */
    private void handleSqliteException(SQLException ex) {

        Log.e(this.getClass().getSimpleName(), ex.getMessage());
    }

    /**
     * Close database.
     *
     * @param db the db
     */
    private void closeDatabase(SQLiteDatabase db) {

        // db is still null when opening threw before assignment.
        if (db != null) {
            db.close();
        }
    }

}
