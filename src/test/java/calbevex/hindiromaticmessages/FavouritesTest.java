/*
 * Drives the favourites flow from the launcher: rows are written straight into the database, the
 * launcher's menu item opens the viewer in favourites mode, and deletions go through a
 * confirmation dialog. Each test launches the app before it touches the database, and AppHarness
 * has cleared the singletons, so every test starts with no favourites. The final test checks the
 * count, the text-to-count map and deletion directly through Utils and DatabaseManager, with no
 * screens involved.
 */
package calbevex.hindiromaticmessages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.util.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppHarness {

    /**
     * Bypasses the screens and stores a row with the same three fields the screens store.
     */
    static void save(int type, int subindex, String text) {
        DatabaseManager.getInstance().saveFavoriteSMS(favourite(type, subindex, text));
    }

    /**
     * Builds a fresh menu and passes it through the launcher's own create and select handlers,
     * because no action bar item can be tapped here.
     */
    static void chooseFavourites(ScreenSmsType launcher) {
        Menu menu = new MenuBuilder(launcher);
        launcher.onCreateOptionsMenu(menu);
        launcher.onOptionsItemSelected(menu.findItem(R.id.action_fav));
    }

    /** Launcher with the given messages saved → menu → favourites. */
    static ScreenLoveQuotes openFavourites(String... texts) throws Exception {
        ScreenSmsType launcher = launch();
        // Each text goes into category 1 with its position as subindex, so "one", "two" and
        // "three" become 1/0, 1/1 and 1/2. They are saved before the menu is used, so the
        // favourites screen finds them when it starts.
        for (int i = 0; i < texts.length; i++) save(1, i, texts[i]);
        chooseFavourites(launcher);
        return follow(launcher, ScreenLoveQuotes.class);
    }

    /**
     * In favourites mode the heart button deletes rather than saves. The dialog's message is
     * checked before the dialog is handed back.
     */
    static AlertDialog askToDelete(ScreenLoveQuotes screen) {
        screen.findViewById(R.id.btn_select_favorites).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete it?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /**
     * idle runs the work posted by the click, so a page rebuild or a finish can be seen before the
     * asserts.
     */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void withNoneSavedTheLauncherAsksForMore() throws Exception {
        // With an empty table the menu item only shows a toast and starts no screen.
        ScreenSmsType launcher = launch();
        chooseFavourites(launcher);
        assertEquals(string(R.string.add_more_sms), lastToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void savedMessagesOpenInFavouritesMode() throws Exception {
        ScreenLoveQuotes screen = openFavourites("one", "two", "three");
        // Favourites mode is marked by smstype "-1". The title, the delete icon on the heart
        // button and the drawer with no adapter all follow from that value. The viewer opens on
        // page 1 of the 3 rows.
        assertEquals("-1", screen.getIntent().getStringExtra("smstype"));
        assertEquals("FAVOURITES", screen.getSupportActionBar().getTitle().toString());
        assertEquals("1/3", ViewerTest.subtitle(screen));
        assertEquals(3, screen.mViewPager.getAdapter().getCount());
        assertEquals("two", ViewerTest.page(screen, 1).getText().toString());
        View button = screen.findViewById(R.id.btn_select_favorites);
        assertEquals(R.drawable.ic_action_delete, ViewerTest.background(button));
        assertNull(((ListView) screen.findViewById(R.id.left_drawer)).getAdapter());
    }

    @Test
    public void deleteAsksThenRebuildsThePages() throws Exception {
        ScreenLoveQuotes screen = openFavourites("one", "two", "three");
        // Moves to "two" first, so the row being deleted sits between two others.
        screen.findViewById(R.id.btn_next).performClick();

        // The negative button cancels, so all 3 rows remain.
        press(askToDelete(screen), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, Utils.getFavoritesSmsCount());

        // The positive button removes "two". The pager is rebuilt with 2 pages and stays at index
        // 1, which now holds "three", so the subtitle reads 2/2.
        press(askToDelete(screen), DialogInterface.BUTTON_POSITIVE);
        assertFalse(DatabaseManager.getInstance().isFavoriteSMSAlreadyStored("two"));
        assertEquals(2, screen.mViewPager.getAdapter().getCount());
        assertEquals("2/2", ViewerTest.subtitle(screen));
        assertEquals("three", ViewerTest.current(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deletingTheLastOneClosesTheScreen() throws Exception {
        // With a single favourite there is nothing left after the delete, so the screen finishes.
        ScreenLoveQuotes screen = openFavourites("only");
        press(askToDelete(screen), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Utils.getFavoritesSmsCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backGoesToTheLauncherWithoutAnAd() throws Exception {
        // Back from favourites starts the launcher with no ad. The default passed to
        // getBooleanExtra is true, so the extra must be present and set to false.
        ScreenLoveQuotes screen = openFavourites("one");
        screen.onBackPressed();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenSmsType.class.getName(), next.getComponent().getClassName());
        // Compares the whole flag set, so any flag other than CLEAR_TOP would fail this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertFalse(next.getBooleanExtra("isloadad", true));
    }

    @Test
    public void countMapAndDeleteOverSeveralRows() throws Exception {
        launch();
        // Four rows in which "a" is saved twice under different categories.
        save(1, 0, "a");
        save(1, 1, "b");
        save(2, 0, "c");
        save(2, 1, "a");
        assertEquals(4, Utils.getFavoritesSmsCount());
        // The map is keyed by text and counts rows: a→2, b→1, c→1. That gives 3 keys for 4 rows.
        Map<String, Integer> map = Utils.getFavoritesArrayMap();
        assertEquals(3, map.size());
        assertEquals(Integer.valueOf(2), map.get("a"));
        assertEquals(Integer.valueOf(1), map.get("b"));

        // Only the type and subindex are set and the text stays null. The delete therefore matches
        // 1/1 ("b") and leaves 2/1 even though its text is "a".
        FavoriteSMS gone = new FavoriteSMS();
        gone.setMessageType(1);
        gone.setSubindex(1);
        DatabaseManager.getInstance().deleteFavoriteSMSFromList(gone);
        // Passing null for both arguments lists every remaining row, which is 3 here.
        List<FavoriteSMS> left = Utils.getFavoritesArray(null, null);
        assertEquals(3, left.size());
        for (FavoriteSMS sms : left) {
            assertTrue(Arrays.asList("1/0", "2/0", "2/1").contains(sms.getMessageType() + "/" + sms.getSubindex()));
        }
    }
}
