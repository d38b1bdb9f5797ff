/*
 * Converts between byte arrays and hexadecimal strings. toHex writes two uppercase digits per
 * byte. hexToBytes reads pairs of digits, in either case, back into bytes. Empty input gives an
 * empty result.
 */
package unnamed;

public class HexUtils {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    private static byte[] decodeHex(char[] chars) {
        // Rejecting odd lengths guarantees that chars[i] after the first increment is in range, so
        // every high digit has a low partner.
        if((chars.length & 0x1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        } else {
            byte[] bytes = new byte[chars.length >> 1];
            int i = 0;
            int j = 0;

            while(i < chars.length) {
                // Character.digit returns -1 for anything that is not a hex digit; the index in
                // the message is the position in the input string.
                int high = Character.digit(chars[i], 16);
                if(high == -1) {
                    throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
                }

                ++i;
                int low = Character.digit(chars[i], 16);
                if(low == -1) {
                    throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
                }

                ++i;
                bytes[j++] = (byte) ((high << 4 | low) & 255);
            }

            return bytes;
        }
    }

    public static byte[] hexToBytes(String str) {
        return decodeHex(str.toCharArray());
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for(int i = 0; i < bytes.length; ++i) {
            byte value = bytes[i];
            // The shift sign-extends negative bytes, and the mask keeps only the high nibble:
            // (byte) 0xAB is -85, and -85 >> 4 is -6, which masks to 10, giving 'A'.
            builder.append(HEX_CHARS[value >> 4 & 15]);
            builder.append(HEX_CHARS[value & 15]);
        }

        return builder.toString();
    }
}
