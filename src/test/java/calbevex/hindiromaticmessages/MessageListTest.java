/*
 * Tests the category list screen and the helpers behind it. It covers opening a category from the
 * launcher, the shuffled rows, each row's heart and share icons, and a row tap into the viewer
 * through the ad helper. It also covers back navigation, reading every category asset, category
 * lookups and the favourites table. BaseScreen.al_lovequotes is the shared list that the rows are
 * drawn from and the tests read; AppHarness resets it before each test.
 */
package calbevex.hindiromaticmessages;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.model.LoveQuotes;
import calbevex.hindiromaticmessages.util.AdsAdMob;
import calbevex.hindiromaticmessages.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends AppHarness {

    /** Launcher → tap the category button at index. */
    static ScreenMessageList openCategory(int index) throws Exception {
        // Launches the app and taps the button at index; follow then starts the list screen with
        // the intent the launcher built.
        ScreenSmsType launcher = launch();
        ViewGroup buttons = (ViewGroup) launcher.findViewById(R.id.ll_sv_in);
        buttons.getChildAt(index).findViewById(R.id.cat_button).performClick();
        return follow(launcher, ScreenMessageList.class);
    }

    static View row(ScreenMessageList screen, int position) {
        // Passes a null convertView, so each call inflates a new row bound to that position.
        return screen.list.getAdapter().getView(position, null, screen.list);
    }

    static List<String> bodies(List<LoveQuotes> quotes) {
        // Keeps the texts in order, so two quote lists can be compared with equals or by
        // containment.
        List<String> bodies = new ArrayList<>();
        for (LoveQuotes quote : quotes) bodies.add(quote.getBody());
        return bodies;
    }

    @Test
    public void categoryShowsItsNameAndShuffledQuotes() throws Exception {
        // Index 1 is the "Yaad" category, and the title shows its mixed-case name.
        ScreenMessageList screen = openCategory(1);
        assertEquals("Yaad", screen.getSupportActionBar().getTitle().toString());
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = screen.list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((TextView) row(screen, i).findViewById(R.id.text)).getText().toString());
        }
        List<String> file = bodies(Utils.getQuotesArray(screen, "yaad.txt"));
        // The rows are shuffled, so they are checked against the asset by count (5) and by
        // containment both ways, not by order.
        assertEquals(5, shown.size());
        assertTrue(shown.containsAll(file) && file.containsAll(shown));
    }

    @Test
    public void heartSavesThenRemovesTheFavourite() throws Exception {
        ScreenMessageList screen = openCategory(0);
        View row = row(screen, 2);
        ImageView heart = (ImageView) row.findViewById(R.id.image2);
        // Reads the body at the same position as the row, since the rows come from the shared
        // list.
        String body = BaseScreen.al_lovequotes.get(2).getBody();

        heart.performClick();
        // The row is stored under category 1, Pyar's id, with subindex 2, its row position.
        FavoriteSMS saved = DatabaseManager.getInstance().isFavoriteSMSAlreadyStoredPos(body);
        assertEquals(1, saved.getMessageType());
        assertEquals(2, saved.getSubindex());
        assertEquals(string(R.string.sms_added), lastToast());
        // The heart's drawable changes between ic_like and ic_dislike on each tap.
        assertEquals(R.drawable.ic_like, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A second tap finds the row by its text and deletes it.
        heart.performClick();
        assertFalse(DatabaseManager.getInstance().isFavoriteSMSAlreadyStored(body));
        assertEquals(string(R.string.message_deleted), lastToast());
        assertEquals(R.drawable.ic_dislike, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareIconOpensTheChooserWithTheText() throws Exception {
        ScreenMessageList screen = openCategory(0);
        row(screen, 1).findViewById(R.id.image1).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its text is the row's body.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(BaseScreen.al_lovequotes.get(1).getBody(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowOpensTheMessageViewerThroughTheAdStep() throws Exception {
        // Opens Pyar, goes back, then opens the third category, so the ad helper has already been
        // created by the first screen.
        ScreenMessageList first = openCategory(0);
        first.onBackPressed();
        ScreenSmsType launcher = follow(first, ScreenSmsType.class);
        ((ViewGroup) launcher.findViewById(R.id.ll_sv_in)).getChildAt(2).findViewById(R.id.cat_button).performClick();
        ScreenMessageList screen = follow(launcher, ScreenMessageList.class);
        row(screen, 3).performClick();
        // Reads the helper's private activity field through reflection.
        Field from = AdsAdMob.class.getDeclaredField("activity");
        from.setAccessible(true);
        // Even when fetched with the first screen, the helper's activity is the screen whose row
        // was tapped.
        assertSame(screen, from.get(AdsAdMob.getInstance(first)));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenLoveQuotes.class.getName(), next.getComponent().getClassName());
        // The viewer gets the category id "3" as smstype and the row position 3 as SMSPos.
        assertEquals("3", next.getStringExtra("smstype"));
        assertEquals(3, next.getIntExtra("SMSPos", -1));
    }

    @Test
    public void backReturnsToTheLauncher() throws Exception {
        ScreenMessageList screen = openCategory(0);
        screen.onBackPressed();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenSmsType.class.getName(), next.getComponent().getClassName());
        // Masks out CLEAR_TOP only, so other flags may be set here, unlike the exact check in
        // FavouritesTest.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void everyShippedAssetDecryptsToQuotes() throws Exception {
        ScreenSmsType screen = launch();
        // Resolves each name to its LINK, the asset file name. Every asset must give at least 5
        // non-blank quotes, and a missing asset gives an empty list rather than an exception.
        for (String name : Utils.fetchCatNames(screen)) {
            List<LoveQuotes> quotes = Utils.getQuotesArray(screen, Utils.getCategoryTypeByName(screen, name).get("LINK"));
            assertTrue(name, quotes.size() >= 5);
            for (LoveQuotes quote : quotes) assertFalse(quote.getBody().trim().isEmpty());
        }
        assertTrue(Utils.getQuotesArray(screen, "missing.txt").isEmpty());
    }

    @Test
    public void categoryLookUpsByIdAndByName() throws Exception {
        ScreenSmsType screen = launch();
        // Names come in file order and in mixed case. An unknown id "9" or a wrongly cased name
        // "yaad" gives an empty map, so the name lookup is case-sensitive.
        assertEquals(Arrays.asList("Pyar", "Yaad", "Good Night"), Utils.fetchCatNames(screen));
        Map<String, String> byId = Utils.getCategoryType(screen, "3");
        assertEquals("Good Night", byId.get("NAME"));
        assertEquals("goodnight.txt", byId.get("LINK"));
        Map<String, String> byName = Utils.getCategoryTypeByName(screen, "Yaad");
        assertEquals("2", byName.get("ID"));
        assertEquals("yaad.txt", byName.get("LINK"));
        assertTrue(Utils.getCategoryType(screen, "9").isEmpty());
        assertTrue(Utils.getCategoryTypeByName(screen, "yaad").isEmpty());
    }

    @Test
    public void databaseSavesFindsByTextAndDeletes() throws Exception {
        launch();
        DatabaseManager db = DatabaseManager.getInstance();
        // saveFavoriteSMS reports success with true.
        assertTrue(db.saveFavoriteSMS(favourite(2, 4, "Tum ho")));

        assertTrue(db.isFavoriteSMSAlreadyStored("Tum ho"));
        // Text lookups are exact: a different case fails, and a prefix ("Tum") returns null from
        // the Pos variant.
        assertFalse(db.isFavoriteSMSAlreadyStored("tum ho"));
        assertNull(db.isFavoriteSMSAlreadyStoredPos("Tum"));
        FavoriteSMS found = db.isFavoriteSMSAlreadyStoredPos("Tum ho");
        assertEquals(2, found.getMessageType());
        assertEquals(4, found.getSubindex());
        assertEquals("Tum ho", db.getSavedFavoriteSMS().get(0).getMesssage());

        db.deleteFavoriteSMSFromList(found);
        assertFalse(db.isFavoriteSMSAlreadyStored("Tum ho"));
        // Once the only row is deleted, checkIfDataBasePresent reports false for fav_sms_data.
        assertFalse(db.checkIfDataBasePresent("fav_sms_data"));
    }
}
