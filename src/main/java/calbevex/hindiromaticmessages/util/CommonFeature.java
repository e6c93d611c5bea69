/*
 * Holds one compile-time switch, ISTESTMODE, set to false.
 */
package calbevex.hindiromaticmessages.util;

public class CommonFeature {
    public static final boolean ISTESTMODE = false;
}
