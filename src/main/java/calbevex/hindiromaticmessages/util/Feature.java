/*
 * Redeclares ISTESTMODE, hiding the CommonFeature field, so Feature.ISTESTMODE reads this one.
 */
package calbevex.hindiromaticmessages.util;

public class Feature extends CommonFeature {
    public static final String DEVICEID = "YOUR_TEST_DEVICE_ID";
    public static final boolean ISTESTMODE = false;
}
