package calbevex.hindiromaticmessages.util;

/**
 * ScreenSmsType declares a field of this type and calls nothing on it.
 */
public class HorizontalPager {
}
