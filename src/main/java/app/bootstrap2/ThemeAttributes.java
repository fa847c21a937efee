/*
 * Holds a single static array of three fixed int values.
 */
package app.bootstrap2;

public final class ThemeAttributes {
    public static final int[] themeAttrs = {2130968751, 2130968752, 2130968753};
}
