/*
 * Application subclass with no members of its own, so it behaves exactly like Application.
 */
package calbevex.hindiromaticmessages;

import android.app.Application;

public class GoogleAnalyticsApp extends Application{
}
