package old.com.excelliance.kxqp.ads;

public class InitFactory {
    /** Number of configured ad slots, as last read from the adSwitcher preferences. */
    public static int b_total;

    /** The preference key of a slot: prefix and index joined, so getPref("bl", 2) is "bl2". */
    public static String getPref(String prefix, int index) {
        return prefix + index;
    }
}
