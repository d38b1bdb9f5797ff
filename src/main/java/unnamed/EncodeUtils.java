/*
 * Delegates to the app's Base64 helper with the given bytes.
 */
package unnamed;

/** The encoding of the invite request's longattr: standard Base64. */
public class EncodeUtils {
    public static String encode(byte[] data) {
        return Base64.encode(data);
    }
}
