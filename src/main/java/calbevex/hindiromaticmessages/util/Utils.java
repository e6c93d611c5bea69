/*
 * Static helpers for an app that shows love messages: they read JSON asset files, look up saved
 * favorites through DatabaseManager, and hand text or images to other apps through intents. Quote
 * loading runs getQuotesArray → decryptFile → createFileFromInputStream → decrypt →
 * encryptOrDecrypt → doCopy, then parses the decrypted temporary file as a JSON array. The three
 * category helpers each reopen and reparse category.txt on every call, and the favorite helpers
 * reload the whole saved list from the database each time. The temporary files use fixed names in
 * the app's files directory and are overwritten on each decryption.
 */
package calbevex.hindiromaticmessages.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.model.LoveQuotes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Utils {
    private static String TAG = Utils.class.getSimpleName();


    /**
     * Keeps only characters whose code is in 32..127, so tabs, newlines and any non-ASCII text
     * such as Devanagari are dropped; for example "Hi\nपल" becomes "Hi". A null input gives null,
     * and an empty input gives an empty string.
     */
    public static String removeSpecialCharacters(String raw_string) {
        String result_string;
        if (raw_string == null) {
            result_string = null;
        } else {

            StringBuilder sb = new StringBuilder();
            for (int i = 0, n = raw_string.length(); i < n; i++) {
                char c = raw_string.charAt(i);
                int ascii_value = c;

                // The upper bound 127 is inclusive, so the DEL control character is kept along
                // with printable ASCII.
                if (ascii_value >= 32 && ascii_value <= 127) {
                    sb.append(c);
                }
            }
            result_string = sb.toString();
        }

        return result_string;
    }


    /**
     * The chooser lists every app that accepts plain-text sends, not only mail apps; the recipient
     * goes in as a one-element array because EXTRA_EMAIL expects a String array.
     */
    public static void sendMail(Activity activity, String recipient, String subject, String mailBody) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, mailBody);
        try {
            activity.startActivity(Intent.createChooser(i, "Share..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only NameNotFoundException is treated as not installed.
     */
    public static boolean appInstalledOrNot(Context mContext, String packageName) {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed = false;
        try {
            // The flag only chooses what the returned info holds; the result is ignored and only
            // whether the lookup throws matters.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Recipient and subject are not used. The text goes straight to the package checked above
     * rather than through a chooser.
     */
    public static void sendMsgWhatsapp(Activity activity, String recipient, String subject, String mailBody) {

        boolean isWhatsappInstaled = appInstalledOrNot(activity,"com.whatsapp");
        if (!isWhatsappInstaled) {
            Toast.makeText(activity, "There are no whatsapp Installed on your phone. Please intall whatsapp", Toast.LENGTH_LONG).show();
        } else {

            // The explicit component names one activity of that package; unlike sendMail there is
            // no catch here, so an ActivityNotFoundException from startActivity reaches the
            // caller.
            ComponentName name = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
            Intent oShareIntent = new Intent();
            oShareIntent.setComponent(name);

            oShareIntent.setType("text/plain");
            oShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
            activity.startActivity(oShareIntent);
        }
    }

    /**
     * The image resource id is appended to a fixed package's resource URI. Recipient and subject
     * are unused.
     */
    public static void sendImage(Activity activity, String recipient, String subject, int imageId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // We first need to set the type of intent we're building
        intent.setType("image/jpeg");  // the type of the data we're sharing

        // Resource Uri of the image to share
        Uri uri = Uri.parse("android.resource://com.androidinapp.whatsappstatus/" + imageId);

        // Putting uri of image to be shared
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // Starts the share activity
        try {
            // If no app can take an image/jpeg share, the exception is caught and a short toast is
            // shown instead.
            activity.startActivity(Intent.createChooser(intent, "Share..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Derives the cipher key text deterministically: getKey1 and getKey2 each subtract a fixed
     * constant from the same seed, the two results are added, and the sum is turned into its
     * decimal string. Every call returns the same string, and that string's bytes become the DES
     * key in encryptOrDecrypt.
     */
    public static String getKey() {
        final long genkey = 1708128417081284l;
        long key1 = getKey1(genkey);
        long key2 = getKey2(genkey);
        long finalkey = key1 + key2;
        String finalstring = finalkey + "";
        return finalstring;
    }


    /**
     * Returns the seed minus a fixed constant; getKey2 does the same with a different constant.
     */
    private static long getKey1(final long key) {
        long key1 = 21708l;
        return key - key1;
    }

    private static long getKey2(final long key) {
        long key2 = 21284l;
        return key - key2;
    }

    /**
     * Copies the asset to a file, decrypts that file into a second file, then opens a reader on
     * the decrypted file. Any failure is printed and null is returned, so callers must handle a
     * null reader.
     */
    public static BufferedReader decryptFile(Activity activity, String filename) {
        BufferedReader br1 = null;
        try {
            String encryption_key = getKey();
            InputStream is = activity.getAssets().open(filename);
            File inputfile = createFileFromInputStream(activity, is);
            FileInputStream fis = new FileInputStream(inputfile);
            // Fixed name in the files directory, so each call overwrites the previous decrypted
            // output.
            File outputfile = new File(activity.getApplicationContext().getFilesDir().getPath() + "//encrypted.txt");
            FileOutputStream fos = new FileOutputStream(outputfile);
            // doCopy closes both streams, which completes the cipher's last block before the
            // output file is read back.
            decrypt(encryption_key, fis, fos);
            FileInputStream fis1 = new FileInputStream(activity.getApplicationContext().getFilesDir().getPath() + "//encrypted.txt");
            br1 = new BufferedReader(new InputStreamReader(fis1));
            // The reader is already open, so on Android's Linux file system it can still read the
            // data after the file is unlinked.
            outputfile.delete();
            inputfile.delete();
            return br1;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return br1;
    }


    /**
     * Expects a JSON array of objects, each with an "SMS" string that becomes one LoveQuotes body,
     * in file order. If decryptFile returns null, parser.parse throws and the Exception clause
     * returns an empty list; a bad entry part way through keeps the entries added before it.
     */
    public static ArrayList<LoveQuotes> getQuotesArray(Activity activity, String fileName) {
        ArrayList<LoveQuotes> al_lovequotes = new ArrayList<>();
        try {
            BufferedReader br = decryptFile(activity, fileName);
            JSONParser parser = new JSONParser();
            Object obj = parser.parse(br);
            br.close();
            JSONArray smsJSONArray = (JSONArray) obj;
            for (int i = 0; i < smsJSONArray.size(); i++) {

                // Getting JSON Array node
                JSONObject smsJSON = (JSONObject) smsJSONArray.get(i);
                String message = (String) smsJSON.get("SMS");
                LoveQuotes loveQuotes = new LoveQuotes();
                loveQuotes.setBody(message);
                al_lovequotes.add(loveQuotes);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return al_lovequotes;
    }


    /**
     * Returns the database's list when it is an ArrayList, otherwise a new empty list; the cast is
     * unchecked, so element types are not verified here.
     */
    public static ArrayList getFavoritesArray(Activity activity, Context context) {
        ArrayList<FavoriteSMS> al_favoriteSMS = new ArrayList<>();
        DatabaseManager dbManager = DatabaseManager.getInstance();
        Object favoritesArray = dbManager.getSavedFavoriteSMS();
        if (favoritesArray instanceof ArrayList<?>) {
            al_favoriteSMS = (ArrayList<FavoriteSMS>) favoritesArray;
        }

        return al_favoriteSMS;
    }

    /**
     * Same lookup as getFavoritesArray, returning the list size or 0 when the database gives back
     * anything other than an ArrayList.
     */
    public static int getFavoritesSmsCount() {
        int favoritesSmsSize = 0;
        ArrayList<FavoriteSMS> al_favoriteSMS = new ArrayList<>();
        DatabaseManager dbManager = DatabaseManager.getInstance();
        Object favoritesArray = dbManager.getSavedFavoriteSMS();
        if (favoritesArray instanceof ArrayList<?>) {
            al_favoriteSMS = (ArrayList<FavoriteSMS>) favoritesArray;
            favoritesSmsSize = al_favoriteSMS.size();
        }

        return favoritesSmsSize;
    }

    /**
     * ACTION_VIEW with the mms-sms directory type and the "sms_body" extra opens a messaging
     * composer prefilled with the text; no exception is caught here.
     */
    public static void sendSms(String smsBody, Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", smsBody);
        smsBody.length();
        sendIntent.setType("vnd.android-dir/mms-sms");
        context.startActivity(sendIntent);
    }

    public static void displayToastMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Scans every entry of category.txt (objects with "ID", "Name" and "Link") and, for an entry
     * whose ID equals tag, stores its Name under "NAME" and its Link under "LINK". If several
     * entries match, the last one wins because put overwrites; no match gives an empty map. Only
     * file, I/O and parse errors are caught, so a null tag or a non-array root throws to the
     * caller.
     */
    public static Map<String, String> getCategoryType(Activity activity, String tag) {
        JSONParser parser = new JSONParser();
        Map<String, String> mapCategory = new HashMap<>();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("category.txt")));
            Object obj = parser.parse(br);
            br.close();
            JSONArray categoryJSONArray = (JSONArray) obj;
            for (int i = 0; i < categoryJSONArray.size(); i++) {

                // Getting JSON Array node
                JSONObject jsonObject = (JSONObject) categoryJSONArray.get(i);
                String catTag = (String) jsonObject.get("ID");
                if (tag.equals(catTag)) {
                    String displayName = (String) jsonObject.get("Name");
                    mapCategory.put("NAME", displayName);
                    String fileName = (String) jsonObject.get("Link");
                    mapCategory.put("LINK", fileName);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mapCategory;
    }

    /**
     * Mirror of getCategoryType keyed by "Name" instead of "ID", returning the matching entry's
     * "ID" and "LINK"; the same last-match-wins and empty-map rules apply.
     */
    public static Map<String, String> getCategoryTypeByName(Activity activity, String tag) {
        JSONParser parser = new JSONParser();
        Map<String, String> map = new HashMap<>();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("category.txt")));
            Object obj = parser.parse(br);
            br.close();
            JSONArray categoryJSONArray = (JSONArray) obj;
            for (int i = 0; i < categoryJSONArray.size(); i++) {

                // Getting JSON Array node
                JSONObject jsonObject = (JSONObject) categoryJSONArray.get(i);
                String catTag = (String) jsonObject.get("Name");
                if (tag.equals(catTag)) {
                    String id = (String) jsonObject.get("ID");
                    map.put("ID", id);
                    String fileName = (String) jsonObject.get("Link");
                    map.put("LINK", fileName);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Copies the stream into mynewfile.txt in the files directory in 1 KB chunks and closes both
     * streams once the copy succeeds.
     */
    private static File createFileFromInputStream(Activity activity, InputStream inputStream) {
        File f = null;
        try {
            String filepath = activity.getApplicationContext().getFilesDir().getPath() + "//mynewfile.txt";
            f = new File(filepath);
            OutputStream outputStream = new FileOutputStream(f);
            byte buffer[] = new byte[1024];
            int length = 0;

            // A blocking read into a non-empty buffer returns at least one byte or -1 at end of
            // stream, so the > 0 test stops exactly at the end.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.close();
            inputStream.close();
            Log.d("", "before first return file: " + f);
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("", "before second return");
        } finally {
            // always hands back the file, even when copying failed
            Log.d("", "finally before first return file: " + f);
            return f;
        }
    }


    /**
     * Thin wrapper that fixes the mode to DECRYPT_MODE.
     */
    public static void decrypt(String key, InputStream is, OutputStream os) throws Throwable {
        encryptOrDecrypt(key, Cipher.DECRYPT_MODE, is, os);
    }

    /**
     * DESKeySpec uses the first 8 bytes of the key text (platform default charset) and throws
     * InvalidKeyException if fewer than 8 are given. "DES" alone leaves mode and padding to the
     * provider's default.
     */
    public static void encryptOrDecrypt(String key, int mode, InputStream is, OutputStream os) throws Throwable {

        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey desKey = skf.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");

        // Encryption wraps the input stream and decryption wraps the output stream; either way
        // doCopy drives the data through. A mode other than these two does nothing and leaves both
        // streams open.
        if (mode == Cipher.ENCRYPT_MODE) {
            cipher.init(Cipher.ENCRYPT_MODE, desKey);
            CipherInputStream cis = new CipherInputStream(is, cipher);
            doCopy(cis, os);
        } else if (mode == Cipher.DECRYPT_MODE) {
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            CipherOutputStream cos = new CipherOutputStream(os, cipher);
            doCopy(is, cos);
        }
    }

    /**
     * Streams the data through a 64-byte buffer until read returns -1. Closing the output is
     * required: for a CipherOutputStream, close runs the final cipher step that writes the last
     * block and removes padding.
     */
    public static void doCopy(InputStream is, OutputStream os) throws IOException {

        byte[] bytes = new byte[64];
        int numBytes;

        while ((numBytes = is.read(bytes)) != -1) {
            os.write(bytes, 0, numBytes);
        }

        os.flush();
        os.close();
        is.close();
    }


    /**
     * Returns every entry's "Name" in file order; an entry without a Name adds null, and any file
     * or parse error yields the names collected so far.
     */
    public static List<String> fetchCatNames(Activity activity) {
        JSONParser parser = new JSONParser();
        List<String> catNames = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("category.txt")));
            Object obj = parser.parse(br);
            br.close();
            JSONArray categoryJSONArray = (JSONArray) obj;
            for (int i = 0; i < categoryJSONArray.size(); i++) {

                // Getting JSON Array node
                JSONObject jsonObject = (JSONObject) categoryJSONArray.get(i);
                String catName = (String) jsonObject.get("Name");
                catNames.add(catName);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return catNames;
    }

    /**
     * Splits on spaces, capitalizes the first letter of each word and lowercases the rest; a word
     * containing a tab (or else a newline) is split again and its pieces are joined with no
     * separator, so "a\tb" becomes "AB". Null gives null.
     */
    public static String toCamelCase(String init) {
        if (init == null)
            return null;

        final StringBuilder ret = new StringBuilder(init.length());

        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                if (word.contains("\t")) {
                    for (final String tempword : word.split("\t")) {
                        if (tempword.isEmpty()) continue;
                        ret.append(Character.toUpperCase(tempword.charAt(0)));
                        ret.append(tempword.substring(1).toLowerCase());
                    }
                } else if (word.contains("\n")) {
                    for (final String tempword : word.split("\n")) {
                        if (tempword.isEmpty()) continue;
                        ret.append(Character.toUpperCase(tempword.charAt(0)));
                        ret.append(tempword.substring(1).toLowerCase());
                    }
                } else {
                    ret.append(Character.toUpperCase(word.charAt(0)));
                    ret.append(word.substring(1).toLowerCase());
                }
            }
            // A space is added after each word until the output is as long as the input; for
            // "hello WORLD" (11 chars), "Hello" is 5 long so a space follows, and after "World"
            // the length is 11 so none is added.
            if (!(ret.length() == init.length())) {
                ret.append(" ");
            }
        }


        return ret.toString();
    }


    /**
     * Maps each favorite's message text to its message type; when two favorites share a text, the
     * later one's type is kept.
     */
    public static Map<String, Integer> getFavoritesArrayMap() {
        ArrayList<FavoriteSMS> al_favoriteSMS = new ArrayList<>();
        Map<String, Integer> favMap = new HashMap<>();
        DatabaseManager dbManager = DatabaseManager.getInstance();
        Object favoritesArray = dbManager.getSavedFavoriteSMS();
        if (favoritesArray instanceof ArrayList<?>) {
            al_favoriteSMS = (ArrayList<FavoriteSMS>) favoritesArray;
        }

        for (int i = 0; i < al_favoriteSMS.size(); i++) {
            favMap.put(al_favoriteSMS.get(i).getMesssage(), al_favoriteSMS.get(i).getMessageType());
        }
        return favMap;
    }

    /**
     * Reloads the favorites map on every call and reports whether the quote at position has a body
     * saved as a favorite. For a non-empty list, position must be a valid index or get throws; a
     * null or empty list gives false.
     */
    public static boolean checkFavExist(List<LoveQuotes> al_loveQuotes, int position) {
        Boolean favExist = false;
        Map<String, Integer> favMap = Utils.getFavoritesArrayMap();
        if (al_loveQuotes != null && al_loveQuotes.size() > 0 && favMap.containsKey(al_loveQuotes.get(position).getBody())) {
            favExist = true;
        }
        return favExist;
    }


}
