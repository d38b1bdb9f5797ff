/*
 * Argument checks that throw at once and return the checked value, so they fit inside expressions.
 */
package unnamed;

import android.text.TextUtils;

public class Preconditions {


    public static <T> T checkNotNull(T reference) {
        // Returns the reference so the check can be used inline in assignments.
        return checkNotNullWithMessage(reference, "Argument must not be null");
    }


    /**
     * Throws NullPointerException with the given message. A non-null value passes through
     * unchanged.
     */
    public static <T> T checkNotNullWithMessage(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }


    public static String checkNotEmpty(String str) {
        // Rejects both null and "". A string of spaces passes.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        return str;
    }
}
