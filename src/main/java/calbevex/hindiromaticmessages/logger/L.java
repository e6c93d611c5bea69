package calbevex.hindiromaticmessages.logger;

import android.util.Log;

/**
 * Logging helper: every message goes to android.util.Log under the caller's tag.
 */
public class L {

    public static void printMessage(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The level is the caller's own verbosity mark and is shown in front of the message.
     */
    public static void printMessage(String tag, String msg, int level) {
        Log.d(tag, "[" + level + "] " + msg);
    }
}
