/*
 * Checks Utils' static text helpers and intent builders on their own, without launching the app.
 * It covers character filtering, word capitalising and the SMS and image share intents, each with
 * its empty, null or whitespace cases.
 */
package calbevex.hindiromaticmessages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calbevex.hindiromaticmessages.util.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void removeSpecialCharactersKeepsPrintableAscii() {
        assertEquals("ab c\u007f", Utils.removeSpecialCharacters("a\tb c\u00e9\n\u007f"));
        assertEquals("", Utils.removeSpecialCharacters(""));
        assertNull(Utils.removeSpecialCharacters(null));
    }

    @Test
    public void toCamelCaseCapitalisesEachWord() {
        // Each word's first letter is upper-cased and the rest lower-cased, so "hELLO wORLD"
        // becomes "Hello World".
        assertEquals("Hello World", Utils.toCamelCase("hELLO wORLD"));
        // Runs of plain spaces are kept as written ("ab  cd" → "Ab  Cd", "hi " → "Hi ").
        assertEquals("Ab  Cd", Utils.toCamelCase("ab  cd"));
        assertEquals("Hi ", Utils.toCamelCase("hi "));
        // The three inputs that contain a tab or newline all come out as "Ab Cd", with single
        // spaces and one trailing space.
        assertEquals("Ab Cd ", Utils.toCamelCase("ab cd\n"));
        assertEquals("Ab Cd ", Utils.toCamelCase("ab cd\t"));
        assertEquals("Ab Cd ", Utils.toCamelCase("ab \tcd"));
        assertNull(Utils.toCamelCase(null));
    }

    @Test
    public void smsAndImageIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds an ACTION_VIEW intent of the mms-sms type that carries the text in sms_body.
        Utils.sendSms("pyar", activity);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("pyar", sms.getStringExtra("sms_body"));
        try {
            // A null body throws NullPointerException before any activity is started.
            Utils.sendSms(null, activity);
            fail("a null body starts nothing");
        } catch (NullPointerException expected) {
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // With empty strings and id 7, the chooser wraps a JPEG send whose stream is an
        // android.resource URI ending in that id.
        Utils.sendImage(activity, "", "", 7);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("android.resource://com.androidinapp.whatsappstatus/7"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
