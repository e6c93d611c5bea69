package calbevex.hindiromaticmessages.model;

/**
 * Process-wide data holder; DatabaseManager keeps a reference to the one instance.
 */
public class DataManager {

    private static DataManager instance = null;

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }
}
