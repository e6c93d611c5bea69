/*
 * Checks the launcher screen. It covers one button per category in file order, the banner's
 * listener, the favourites menu item and the intent a category button starts. It also covers the
 * three-button rating dialog shown on back. Each test starts from launch() with the singletons
 * cleared.
 */
package calbevex.hindiromaticmessages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import calbevex.hindiromaticmessages.util.AdmobAdListener;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppHarness {

    @Test
    public void launcherShowsOneButtonPerCategoryAndOpensItsList() throws Exception {
        ScreenSmsType screen = launch();
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.ll_sv_in);
        List<String> names = Arrays.asList("PYAR", "YAAD", "GOOD NIGHT");
        // The child count must equal the three names, so an extra or missing category fails the
        // test.
        assertEquals(names.size(), buttons.getChildCount());
        for (int i = 0; i < names.size(); i++) {
            // Button labels are the upper-cased category names, while Utils.fetchCatNames returns
            // them in mixed case ("Pyar").
            Button button = (Button) buttons.getChildAt(i).findViewById(R.id.cat_button);
            assertEquals(names.get(i), button.getText().toString());
        }
        AdView banner = (AdView) screen.findViewById(R.id.adView);
        assertTrue(banner.getAdListener() instanceof AdmobAdListener);
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_fav));

        // Tapping the second button sends smstype "2", the category's id as a string, and starts
        // the message list.
        buttons.getChildAt(1).findViewById(R.id.cat_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenMessageList.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("smstype"));
    }

    @Test
    public void bannerListenerToastsTheFailureReason() throws Exception {
        ScreenSmsType screen = launch();
        AdListener listener = ((AdView) screen.findViewById(R.id.adView)).getAdListener();
        // The failure reason is shown inside the parentheses: NO_FILL gives "No fill", and an
        // unknown code such as 99 gives empty parentheses.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals("onAdFailedToLoad(No fill)", lastToast());
        listener.onAdFailedToLoad(99);
        assertEquals("onAdFailedToLoad()", lastToast());
    }

    @Test
    public void backAsksForARating() throws Exception {
        ScreenSmsType screen = launch();

        // The first back press opens the dialog. Its positive button is labelled Cancel and only
        // closes the dialog; the screen stays and nothing is started.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want to rate this App!!!!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Cancel"
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The negative button, "Yes", starts an ACTION_VIEW to the app's store page and leaves the
        // launcher running.
        screen.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=calbevex.lovemessages", market.getDataString());
        assertFalse(screen.isFinishing());

        // The neutral button, "No", is the only choice that finishes the launcher.
        screen.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
