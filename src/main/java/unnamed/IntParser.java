/*
 * parseInt trims the text first, so " 42 " gives 42. Text outside int range, such as "3000000000",
 * throws NumberFormatException and becomes 0.
 */
package unnamed;

/** Safe int parse: 0 on null or invalid text. */
public class IntParser {
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Alias of parseInt.
     */
    public static int parse(String text) {
        return parseInt(text);
    }
}
