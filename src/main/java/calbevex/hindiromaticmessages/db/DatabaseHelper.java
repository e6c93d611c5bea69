package calbevex.hindiromaticmessages.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import calbevex.hindiromaticmessages.logger.L;
import calbevex.hindiromaticmessages.util.Constants;

/**
 * this class opens the database and creates tables
 */
public class DatabaseHelper implements Constants {

    /**
     * Changing the file name opens a new empty database; favorites already saved stay in the old
     * file.
     */
    private final String DATABASE_NAME = "lovesmsplusdatabase2.db";
    private final String CLASS_SIMPLE_NAME = DatabaseHelper.class.getSimpleName();
    private SQLiteDatabase myDatabase;
    private final DatabaseHelper.myDbhelper helper;// <- instance of the
    // inner class used
    // for managing the
    // database version
    // etc.

    /**
     * this string is used to create a database table
     */
    private final String DATABASE_CREATE_TABLE_FAV_SMS_DATA = "create table fav_sms_data ( message_id text not null ,messagetype text not null ,subindex text not null ,message text not null );";

    /**
     * customized SQLiteHelper
     */
    private class myDbhelper extends SQLiteOpenHelper {

        public myDbhelper(Context _context, String _name, SQLiteDatabase.CursorFactory _factory, int _version) {
            super(_context, _name, _factory, _version);
        }

        /**
         * this method will create the required tables , with which the
         * application can access db.
         */
        @Override
        public void onCreate(SQLiteDatabase _db) {

            // Runs only when the file does not exist yet; all four columns are text, so numeric
            // fields are stored and read back as strings.
            _db.execSQL(DATABASE_CREATE_TABLE_FAV_SMS_DATA);
        }

        /**
         * Version is fixed at 1 below; raising it while this stays empty keeps the old schema and
         * data unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
        }
    }

    public DatabaseHelper(Context _context) {

        this.helper = new myDbhelper(_context, DATABASE_NAME,
                null,
                1);

    }

    /**
     * this method opens the database, falling back to a readable one
     * when it cannot be opened for writing
     *
     * @return this helper
     */
    public DatabaseHelper open() {
        try {

            // If writing is unavailable the read-only fallback is used, and later inserts then
            // return -1.
            myDatabase = helper.getWritableDatabase();
        } catch (SQLException ex) {
            L.printMessage(CLASS_SIMPLE_NAME, "::Writable database cudnt be created::" + ex.toString(), 11);
            myDatabase = helper.getReadableDatabase();

        }
        return this;
    }

    /**
     * this method closes the connection to the database
     */
    public void close() {
        // open() must have been called first, since myDatabase is null until then.
        myDatabase.close();
    }

    /**
     * this method will insert the passed in content values object to the
     * database.
     */
    public long insertRows(ContentValues _values, String _table) {
        // Returns the new row ID, or -1 if the insert failed.
        long _returnvalue = myDatabase.insert(_table, null, _values);
        return _returnvalue;
    }

    /**
     * the passed in table is emptied.
     */
    public int emptyTable(String TABLE_NAME) {
        // A null where clause deletes every row; the number of deleted rows is returned.
        return myDatabase.delete(TABLE_NAME, null, null);
    }

    public void removeTable(String tableName) {
        myDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * updates the rows matching the passed where clause.
     */
    public int update(ContentValues _values, String _ID, String _table) {
        // _ID is a full where clause, not an ID; null updates every row.
        int _returnvalue = myDatabase.update(_table, _values, _ID, null);
        return _returnvalue;
    }

    public int deleteRow(String _table, String _ID, String[] _RowID) {
        // _RowID is never passed on, so the where clause must hold its values inline; null deletes
        // every row.
        int _returnvalue = myDatabase.delete(_table, _ID, null);
        return _returnvalue;
    }

    /**
     * this method will just return the cursor of all the values of the passed
     * in table name.
     */
    public Cursor getAllValues(String TABLE_NAME) {
        // All columns come back in creation order, which callers rely on when reading by index 0
        // to 3.
        Cursor myResult = myDatabase.query(TABLE_NAME,
                null,
                null,
                null, null, null, null, null);// no sortorder

        return myResult;
    }
}
