package calbevex.hindiromaticmessages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.util.AdsAdMob;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (the manifest's launcher) and follows the screens it
 * starts. The app's singletons outlive one test in Robolectric's class loader, so each test
 * begins with them cleared, as in a new process.
 */
public abstract class AppHarness {

    @Before
    public void newProcess() throws Exception {
        clearStatic(DatabaseManager.class, "instance");
        clearStatic(AdsAdMob.class, "adsAdMob");
        BaseScreen.al_lovequotes = new ArrayList<>();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static ScreenSmsType launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return (ScreenSmsType) start(Class.forName(info.activityInfo.name), intent);
    }

    /** Starts the screen that the activity asked for last, with the intent it gave. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return expected.cast(start(Class.forName(next.getComponent().getClassName()), next));
    }

    /** The controller of the screen started last, to take it through the rest of its life. */
    static ActivityController<? extends Activity> lastStarted;

    private static Activity start(Class<?> type, Intent intent) {
        lastStarted = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
        idle();
        return lastStarted.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A favourite as the screens save it: category id, index in the list, text. */
    static FavoriteSMS favourite(int type, int subindex, String text) {
        FavoriteSMS sms = new FavoriteSMS();
        sms.setMessageType(type);
        sms.setSubindex(subindex);
        sms.setMesssage(text);
        return sms;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
