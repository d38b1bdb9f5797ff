/*
 * String helpers: a 31-multiplier hash and a null-or-empty check.
 */
package unnamed;

public class StringUtils {

    /**
     * Uses the same formula as String.hashCode, with int overflow wrapping. "ab" gives 31*97+98 =
     * 3105, an empty string gives 0, and null throws on length().
     */
    public static int hashCode(String str) {
        int result = 0;
        if (str.length() > 0) {
            char[] chars = str.toCharArray();
            int hash = 0;
            for (char c : chars) {
                hash = 31 * hash + c;
            }
            result = hash;
        }
        return result;
    }

    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() <= 0) {
            return true;
        }
        return false;
    }

}
