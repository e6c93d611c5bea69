/*
 * Shared string keys, database names and one int used across the app; classes read them by
 * implementing or naming this interface.
 */
package calbevex.hindiromaticmessages.util;

public interface Constants {

    public static final String APP_PKG = "calbevex.lovemessages";
    public static final String SMS_INDEX = "smsindex";
    public static final String SMS_TYPE_TAG = "smstype";
    public static final String SCREEN_INDEX = "screenindex";
    public static final String ISLOADAD = "isloadad";
    /**
     * Market URI prefix; appending a package id such as APP_PKG gives a store link.
     */
    public static final String BASE_URL = "market://details?id=";


    /**
     * Column and table names for the stored favorite messages.
     */
    public static final String COL_MESSAGE_ID = "message_id";
    public static final String COL_MESSAGETYPE = "messagetype";
    public static final String COL_MESSAGE = "message";
    public static final String COL_SUBINDEX = "subindex";

    public static final String TABLE_NAME_FAVORITE_SMS_DATA = "fav_sms_data";
    public static final String PREFERENCE_FILE_NAME = "preference_file_name";
    public static final String FAVORITES_SMS = "favorites_sms";

    public static final String ISSHUFFLE = "isshuffle";

    public static final int FAVORITES_SMS_INDEX = -1;

}
