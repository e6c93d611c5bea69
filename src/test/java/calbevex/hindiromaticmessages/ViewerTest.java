/*
 * Tests the message viewer, ScreenLoveQuotes, opened from a row of the first category. It covers
 * pages built from BaseScreen.al_lovequotes starting at the tapped row, and next/previous buttons
 * and swipes updating the subtitle and heart. It also covers copy, share, the favourite toggle,
 * the category drawer, the menu items, back, and the place saved when the screen is destroyed. The
 * helpers read the pager and action bar directly. current looks up the shown text by the pager
 * index in the shared list, so it holds only while the pager was built from that list.
 */
package calbevex.hindiromaticmessages;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.model.LoveQuotes;
import calbevex.hindiromaticmessages.util.Utils;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppHarness {

    /** Launcher → category "Pyar" → tap the row at position. */
    static ScreenLoveQuotes openMessage(int position) throws Exception {
        // Category 0 is Pyar, with six quotes; the row position becomes the viewer's starting
        // page.
        ScreenMessageList list = MessageListTest.openCategory(0);
        MessageListTest.row(list, position).performClick();
        return follow(list, ScreenLoveQuotes.class);
    }

    static String subtitle(ScreenLoveQuotes screen) {
        return screen.getSupportActionBar().getSubtitle().toString();
    }

    static String current(ScreenLoveQuotes screen) {
        return BaseScreen.al_lovequotes.get(screen.mViewPager.getCurrentItem()).getBody();
    }

    static int background(View button) {
        // getCreatedFromResId gives the resource a drawable was loaded from, which tells ic_like
        // and ic_dislike apart.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the text of the first item of the primary clip, the one the last copy put there.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static Menu menu(ScreenLoveQuotes screen) {
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    static TextView page(ScreenLoveQuotes screen, int position) {
        // instantiateItem hands back the page's fragment, and its view holds tv_body. The
        // fragment's view must already exist, which is why the test idles before reading page 1.
        FragmentDummy fragment = (FragmentDummy) screen.mViewPager.getAdapter().instantiateItem(screen.mViewPager, position);
        return (TextView) fragment.getView().findViewById(R.id.tv_body);
    }

    @Test
    public void pagesFollowTheListFromTheTappedMessage() throws Exception {
        // Row 2 opens at pager index 2, and the subtitle shows index+1 over the count, so 3/6.
        ScreenLoveQuotes screen = openMessage(2);
        assertEquals("Pyar", screen.getSupportActionBar().getTitle().toString());
        assertEquals("3/6", subtitle(screen));
        assertEquals(2, screen.mViewPager.getCurrentItem());
        assertEquals(6, screen.mViewPager.getAdapter().getCount());
        assertEquals(BaseScreen.al_lovequotes.get(2).getBody(), page(screen, 2).getText().toString());
        // Each of pages 1 to 3 shows the list entry at its own index, read through the fragment's
        // tvbody field.
        for (int i = 1; i <= 3; i++) {
            FragmentDummy fragment = (FragmentDummy) screen.mViewPager.getAdapter().instantiateItem(screen.mViewPager, i);
            assertEquals(BaseScreen.al_lovequotes.get(i).getBody(), fragment.tvbody.getText().toString());
        }

        // Next moves from 2 to 3 (4/6), and two presses of previous move from 3 to 1 (2/6).
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(3, screen.mViewPager.getCurrentItem());
        assertEquals("4/6", subtitle(screen));
        screen.findViewById(R.id.btn_previous).performClick();
        screen.findViewById(R.id.btn_previous).performClick();
        assertEquals(1, screen.mViewPager.getCurrentItem());
        assertEquals("2/6", subtitle(screen));
        // Lets the pager create page 1's fragment view before its text is read.
        idle();
        assertEquals(BaseScreen.al_lovequotes.get(1).getBody(), page(screen, 1).getText().toString());
    }

    @Test
    public void swipeUpdatesSubtitleAndHeart() throws Exception {
        ScreenLoveQuotes screen = openMessage(0);
        // The row for index 4 is saved after the screen opened, so page 0 still shows ic_dislike.
        DatabaseManager.getInstance().saveFavoriteSMS(favourite(1, 4, BaseScreen.al_lovequotes.get(4).getBody()));
        View heart = screen.findViewById(R.id.btn_select_favorites);
        assertEquals(R.drawable.ic_dislike, background(heart));
        // Jumping to index 4 without animation updates both the subtitle (5/6) and the heart
        // (ic_like), so the heart is refreshed on each page change.
        screen.mViewPager.setCurrentItem(4, false);
        assertEquals("5/6", subtitle(screen));
        assertEquals(R.drawable.ic_like, background(heart));
    }

    @Test
    public void copyButtonAndLongPressFillTheClipboard() throws Exception {
        ScreenLoveQuotes screen = openMessage(1);
        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals(current(screen), clipboard());
        assertEquals(string(R.string.message_copied), lastToast());

        TextView text = page(screen, 2);
        // A long press on page 2 copies that page's body, even though the current page is 1.
        assertTrue(text.performLongClick());
        assertEquals(BaseScreen.al_lovequotes.get(2).getBody(), clipboard());
    }

    @Test
    public void shareButtonOpensTheChooser() throws Exception {
        ScreenLoveQuotes screen = openMessage(3);
        screen.findViewById(R.id.btn_send_sms).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(current(screen), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteButtonSavesThenRemoves() throws Exception {
        // Index 5 is the last of the six pages, so the toggle works at the end of the list.
        ScreenLoveQuotes screen = openMessage(5);
        View heart = screen.findViewById(R.id.btn_select_favorites);
        heart.performClick();
        assertTrue(DatabaseManager.getInstance().isFavoriteSMSAlreadyStored(current(screen)));
        assertEquals(R.drawable.ic_like, background(heart));
        assertEquals(string(R.string.sms_added), lastToast());

        heart.performClick();
        assertFalse(DatabaseManager.getInstance().isFavoriteSMSAlreadyStored(current(screen)));
        assertEquals(R.drawable.ic_dislike, background(heart));
        assertEquals(string(R.string.message_deleted), lastToast());
    }

    @Test
    public void drawerSwitchesCategoryFromPageOne() throws Exception {
        // Opening from row 3 shows that the drawer restarts the viewer at page one of the chosen
        // category.
        ScreenLoveQuotes screen = openMessage(3);
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        ListView names = (ListView) screen.findViewById(R.id.left_drawer);
        drawer.openDrawer(GravityCompat.START);
        idle();
        View row = names.getAdapter().getView(2, null, names);
        assertEquals("Good Night", ((TextView) row).getText().toString());
        // Choosing row 2 (Good Night) reloads the shared list from goodnight.asset in file order,
        // unshuffled, and resets to page 0 of 5. It also closes the drawer and sets sms_type_tag
        // to "3".
        names.performItemClick(row, 2, 2);
        idle();
        assertEquals("Good Night", screen.getSupportActionBar().getTitle().toString());
        assertEquals("1/5", subtitle(screen));
        assertEquals(0, screen.mViewPager.getCurrentItem());
        assertEquals(MessageListTest.bodies(Utils.getQuotesArray(screen, "goodnight.txt")),
                MessageListTest.bodies(BaseScreen.al_lovequotes));
        assertFalse(drawer.isDrawerOpen(names));
        assertEquals("3", screen.sms_type_tag);
    }

    @Test
    public void menuGoesHomeOrToWhatsApp() throws Exception {
        ScreenLoveQuotes screen = openMessage(0);
        Menu menu = menu(screen);
        screen.onOptionsItemSelected(menu.findItem(R.id.action_home));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenSmsType.class.getName(), home.getComponent().getClassName());
        // Home starts the launcher with CLEAR_TOP as the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        // Without the messaging app's package installed, the item shows a toast and starts
        // nothing. Once the package is installed, it starts that app's contact picker with the
        // current text.
        screen.onOptionsItemSelected(menu.findItem(R.id.action_websearch));
        assertTrue(lastToast().startsWith("There are no whatsapp"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        screen.onOptionsItemSelected(menu.findItem(R.id.action_websearch));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp.ContactPicker", picker.getComponent().getClassName());
        assertEquals(current(screen), picker.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backReopensTheSameListUnshuffled() throws Exception {
        ScreenLoveQuotes screen = openMessage(2);
        // The order is captured before back, because the list screen is then started again from
        // the same shared list.
        List<String> order = MessageListTest.bodies(BaseScreen.al_lovequotes);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        ScreenMessageList list = follow(screen, ScreenMessageList.class);
        assertEquals("Pyar", list.getSupportActionBar().getTitle().toString());
        // The reopened list keeps that order and row 2 matches it, so going back does not
        // reshuffle.
        assertEquals(order, MessageListTest.bodies(BaseScreen.al_lovequotes));
        assertEquals(order.get(2), ((TextView) MessageListTest.row(list, 2).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void destroyStoresTheLastPlace() throws Exception {
        // Starts from row 1 and presses next, so the viewer stands at index 2 when it is
        // destroyed.
        openMessage(1).findViewById(R.id.btn_next).performClick();
        // lastStarted is the viewer's controller, because follow set it last.
        lastStarted.pause().stop().destroy();
        SharedPreferences preferences = DatabaseManager.getInstance().getSharedPreferences();
        // Both places are stored as strings in the shared preferences: smsindex "2" and
        // screenindex "0".
        assertEquals("2", preferences.getString("smsindex", null));
        assertEquals("0", preferences.getString("screenindex", null));
    }

    @Test
    public void favouriteCheckAndPagerTitles() throws Exception {
        ScreenLoveQuotes screen = openMessage(0);
        List<LoveQuotes> quotes = BaseScreen.al_lovequotes;
        DatabaseManager.getInstance().saveFavoriteSMS(favourite(1, 3, quotes.get(3).getBody()));
        // checkFavExist is true only for index 3, the saved row. An empty list or a null list
        // gives false.
        assertTrue(Utils.checkFavExist(quotes, 3));
        assertFalse(Utils.checkFavExist(quotes, 2));
        assertFalse(Utils.checkFavExist(new ArrayList<LoveQuotes>(), 0));
        assertFalse(Utils.checkFavExist(null, 0));

        SectionsPagerAdapter adapter = (SectionsPagerAdapter) screen.mViewPager.getAdapter();
        assertEquals(quotes.size(), adapter.getCount());
        // The adapter's count is the list size, and each title is position+1 over the count, so
        // 1/6 for page 0 and 6/6 for page 5.
        assertEquals("1/6", adapter.getPageTitle(0));
        assertEquals("6/6", adapter.getPageTitle(5));
    }
}
