package calbevex.hindiromaticmessages.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import calbevex.hindiromaticmessages.logger.L;
import calbevex.hindiromaticmessages.model.DataManager;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.util.Constants;

import java.util.ArrayList;

/**
 * Singleton wrapping the favorites table and the app's shared preferences; each database call
 * opens and closes the connection itself.
 */
public class DatabaseManager implements Constants {

    private static final String PREF_FILE_NAME = "pref_file_name";
    private static DatabaseManager instance = null;
    private static final Object mutex = new Object();
    private final DatabaseHelper db;
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor prefEditor;

    private final DataManager dataManager = DataManager.getInstance();

    // constructor is private, can be called only after instance is created.
    private DatabaseManager(final Context context) {
        db = new DatabaseHelper(context);
    }

    /**
     * Should be called just once in main activity to make singleton instance
     * Subsequent calls will have no effect
     */
    public static void createInstance(final Context context) {

        // Only the first call's context is used; later calls return without any change.
        if (instance == null) {
            synchronized (mutex) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                    preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    /**
     * Returns the singleton instance of database manager. This should be called after creating only, it will not instantiate new object
     */
    public static DatabaseManager getInstance() {
        // Returns null until createInstance has run.
        return instance;
    }

    /**
     * All shared preference objects should be retrieved
     * using this method. DON'T get objects using Activity specific getPreferenes() method.
     *
     * @return shared preferences
     */
    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public void addToPreferences(final String a_Key, final String a_Value) {
        prefEditor = preferences.edit();
        prefEditor.putString(a_Key, a_Value);
        // commit writes synchronously on the calling thread.
        prefEditor.commit();
    }

    public void removeFromPreferences(final String a_Key) {
        prefEditor = preferences.edit();
        prefEditor.remove(a_Key);
        prefEditor.commit();
    }

    public void clearCredentials() {
    }


    /**
     * this function will return false, if the passed in table is empty or not present. ie, incorrect or corrupt or not initially created.
     */
    public boolean checkIfDataBasePresent(final String tablename) {
        // Stays 0 if the query throws, for example on a missing table, so that case also returns
        // false.
        int number = 0;
        db.open();
        try {
            final Cursor cursor = db.getAllValues(tablename);
            number = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return number > 0;
    }

    /**
     * Clears the passed table
     * @param tableName
     *            - table name
     */
    public void clearTable(String tableName) {
        db.open();
        db.emptyTable(tableName);
        db.close();
    }

    /**
     * Insert FavouriteSMS in database
     * @param favoriteSMS
     *            - FavoriteSMS object
     */
    public boolean saveFavoriteSMS(FavoriteSMS favoriteSMS) {
        // Adds a row even when the same message is already stored; isFavoriteSMSAlreadyStored
        // checks for that.
        db.open();
        ContentValues cv = new ContentValues();
        // Integer fields go into text columns as their decimal string form.
        cv.put("message_id", favoriteSMS.getId());
        cv.put("messagetype", favoriteSMS.getMessageType());
        cv.put("subindex", favoriteSMS.getSubindex());
        cv.put("message", favoriteSMS.getMesssage());
        L.printMessage("DBManager","inserting row",11);
        long value = db.insertRows(cv, "fav_sms_data");
        db.close();
        // -1 from insert means the row was not written.
        return value != -1;
    }

    /**
     * Function to get saved FavoriteSMS from database
     * @return list of FavoriteSMS objects
     */
    public ArrayList<FavoriteSMS> getSavedFavoriteSMS() {
        db.open();
        Cursor cursor = db.getAllValues("fav_sms_data");
        ArrayList<FavoriteSMS> list = new ArrayList<FavoriteSMS>();
        // On an empty table getCount is 0, so the loop body never runs.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // These locals are used only for the log line below.
            String id = cursor.getString(0);
            String messagetype = cursor.getString(1);
            String subindex = cursor.getString(2);
            String message = cursor.getString(3);
            L.printMessage("DbManager","id: "+id+"message type: "+messagetype+"subindex: "+subindex+
                    "message: "+message,11);
            FavoriteSMS favoriteSms = new FavoriteSMS();
            try {
                favoriteSms.setId(Integer.parseInt(cursor.getString(0)));
                favoriteSms.setMessageType(Integer.parseInt(cursor.getString(1)));
                favoriteSms.setSubindex(Integer.parseInt(cursor.getString(2)));
                favoriteSms.setMesssage(cursor.getString(3));
                list.add(favoriteSms);
                cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    private int updateTableRow(ContentValues cv, String where, String tableName) {
        int i = db.update(cv, where, tableName);
        return i;
    }

    private int deleteTableRow(String tableName, String where, String[] args) {
        int i = db.deleteRow(tableName, where, args);
        return i;
    }

    /**
     * Delete FavoriteSMS from database
     * @param favoriteSMS
     *            - FavoriteSMS object
     */
    public void deleteFavoriteSMSFromList(FavoriteSMS favoriteSMS) {
        try {
            db.open();
            // Matches on messagetype and subindex, not message_id, so every row with that pair is
            // removed.
            deleteTableRow("fav_sms_data", "messagetype = '"+favoriteSMS.getMessageType() +"' AND subindex = '"+ favoriteSMS.getSubindex()+"'", null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param messageBody
     * @return true if already stored else false
     */
    public boolean isFavoriteSMSAlreadyStored(String messageBody) {
        db.open();
        Cursor cursor = db.getAllValues("fav_sms_data");
        boolean flag = false;
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            try {
                // Exact, case-sensitive match on the message column; the first match ends the
                // scan.
                if(messageBody.equals(cursor.getString(3))) {
                    flag = true;
                    break;
                }

                cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return flag;
    }

    /**
     * @param messageBody
     * @return the stored FavoriteSMS if already stored else null
     */
    public FavoriteSMS isFavoriteSMSAlreadyStoredPos(String messageBody) {
        db.open();
        Cursor cursor = db.getAllValues("fav_sms_data");
        boolean flag = false;
        FavoriteSMS favSms = null;
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            try {
                if(messageBody.equals(cursor.getString(3))) {
                    flag = true;
                    favSms = new FavoriteSMS();
                    // SQLite converts the stored text to an integer here; setId is not called on
                    // this object.
                    favSms.setMessageType(cursor.getInt(1));
                    favSms.setMesssage(cursor.getString(3));
                    favSms.setSubindex(cursor.getInt(2));
                    break;
                }

                cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        db.close();
        return favSms;
    }

}
