/*
 * Encodes bytes to standard padded Base64 text, with no line breaks, and decodes such text back.
 * Both directions use two lookup tables filled in the static block. encode turns every 3 bytes
 * into four 6-bit indexes and pads a short tail. decode strips whitespace, then checks the length,
 * the alphabet and the padding, and returns null for any malformed input instead of throwing.
 */
package unnamed;

/**
 * 本类实现标准BASE64算法。
 *
 */
public final class Base64 {
    /**
     * 算法中所采用的填充字符。
     */
    private static final byte PADDING = '=';

    /**
     * Used by decode: maps an ASCII code below 128 to its 6-bit value, or to -1 for characters
     * outside the alphabet.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Used by encode: maps a 6-bit value 0..63 to its alphabet character.
     */
    private static final char[] ENCODE_TABLE = new char[64];

    // 初始化校验表与解码表
    static {
        // Every code starts invalid, '=' included, so padding is recognised only through isPadding
        // in the last group.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        // The loops run downward, but order does not matter. Each character gets its alphabet
        // position: 'C' maps to 2, 'c' to 28 and '0' to 52.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // The encode table is the inverse of the decode table, so ENCODE_TABLE[DECODE_TABLE[c]]
        // equals c for every alphabet character.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 将字节数组按照BASE64算法转化成字符串。
     * <p>
     * 如果输入为null，则输出null。
     *
     * @param src 待编码的数据
     * @return 编码后的字符串
     */
    public static String encode(byte[] src) {
        if (src == null) {
            return null;
        }

        final int totalBits = src.length * 8;

        if (totalBits == 0) {
            return "";
        }

        // The bits left over after whole 24-bit groups are 0, 8 or 16. For example, 5 bytes is 40
        // bits: one full group plus 16 bits, giving 8 characters ending in one '='.
        final int unpadedBits = totalBits % 24;
        // 编码后的串较原串是4/3
        // 有填充时+1，无填充时+0

        final int finalBlockIndex;

        // Counts whole 3-byte groups. finalBlockIndex adds one output block for a 1- or 2-byte
        // tail, so the output length is always a multiple of 4.
        final int baseLength = totalBits / 24;

        if (unpadedBits != 0) {
            finalBlockIndex = baseLength + 1;
        } else {
            finalBlockIndex = baseLength;
        }

        char[] out = new char[finalBlockIndex * 4];

        byte b1, b2, b3;
        byte k, l, m, n;
        int i, out_index = 0;

        int si;

        // si moves three bytes per pass. After the loop it points at the first tail byte, which
        // the branches below read.
        for (i = 0, si = 0; i < baseLength; i++) {
            b1 = src[si++];
            b2 = src[si++];
            b3 = src[si++];

            // l keeps the low nibble of b2 and k the low two bits of b1; these are the parts that
            // spill into the next 6-bit index.
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            // Right-shifting a negative byte fills with ones. The XOR clears them so m stays
            // within 0..63; for example, 0xFF gives 63 rather than -1.
            m = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2) : ((b1) >> 2) ^ 0xc0);
            // The same masking keeps the top four bits of b2 within 0..15.
            n = (byte) ((b2 & 0x80) == 0 ? (b2 >> 4) : ((b2) >> 4) ^ 0xf0);

            out[out_index++] = ENCODE_TABLE[m];
            out[out_index++] = ENCODE_TABLE[(k << 4) | n];
            // The top two bits of b3 are masked the same way, to 0..3.
            out[out_index++] = ENCODE_TABLE[(l << 2) | (byte) ((b3 & 0x80) == 0 ? (b3 >> 6) : ((b3) >> 6) ^ 0xfc)];
            // Masking with 0x3f gives the last 6 bits directly, with no sign handling needed.
            out[out_index++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // 暂时不处理new line

        if (unpadedBits == 8) {
            // One leftover byte gives two characters, the second padded with zero bits, followed
            // by "==".
            b1 = src[si];
            k = (byte) (b1 & 0x03);
            m = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2) : ((b1) >> 2) ^ 0xc0);
            out[out_index++] = ENCODE_TABLE[m];
            // Example: the single byte 0x4D gives m = 19 ('T') and k << 4 = 16 ('Q'), so the
            // output is "TQ==".
            out[out_index++] = ENCODE_TABLE[k << 4];
            out[out_index++] = PADDING;
            out[out_index++] = PADDING;
        } else if (unpadedBits == 16) {
            // Two leftover bytes give three characters and one '='.
            b1 = src[si++];
            b2 = src[si];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            m = (byte) ((b1 & 0x80) == 0 ? (b1 >> 2) : ((b1) >> 2) ^ 0xc0);
            n = (byte) ((b2 & 0x80) == 0 ? (b2 >> 4) : ((b2) >> 4) ^ 0xf0);

            out[out_index++] = ENCODE_TABLE[m];
            out[out_index++] = ENCODE_TABLE[(k << 4) | n];
            // The low nibble of b2, shifted left by two, fills the third index with zero bits at
            // the bottom.
            out[out_index++] = ENCODE_TABLE[l << 2];
            out[out_index++] = PADDING;
        }

        return new String(out);
    }

    /**
     * 字符串按照BASE64算法转化成字节数组。
     *
     * @param enc 编码字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String enc) {
        if (enc == null) {
            return null;
        }

        // toCharArray returns a new array, so the in-place compaction below never alters enc.
        char[] data = enc.toCharArray();

        // Spaces, tabs, CR and LF are removed in place before the length check, so line-wrapped
        // input is accepted.
        int len = removeWhiteSpace(data);

        // Any length that is not a multiple of 4 yields null rather than an exception.
        if (len % 4 != 0) {
            return null;
        }

        // This is the upper bound of 3 bytes per group. Padding in the last group shortens the
        // result below.
        final int dataLen = (len / 4) * 3;

        // Reached for empty or all-whitespace input, which decodes to an empty array rather than
        // null.
        if (dataLen == 0) {
            return new byte[0];
        }

        // The number of 4-character groups; 8 characters give 2.
        final int last = dataLen / 3;

        // Allocated at full size; the padded cases below copy into a shorter array.
        byte[] out = new byte[dataLen];
        char b1, b2, b3, b4;
        byte k, l, m, n;

        int i = 0, si = 0, out_index = 0;

        // Every group but the last is decoded here, because only the last group may contain
        // padding.
        for (i = 0; i < last - 1; i++) {
            b1 = data[si++];

            // '=' fails this check, so padding anywhere before the last group yields null.
            if (!isValidCharacter(b1)) {
                return null;
            }

            b2 = data[si++];
            if (!isValidCharacter(b2)) {
                return null;
            }

            b3 = data[si++];
            if (!isValidCharacter(b3)) {
                return null;
            }

            b4 = data[si++];
            if (!isValidCharacter(b4)) {
                return null;
            }

            m = DECODE_TABLE[b1];
            n = DECODE_TABLE[b2];
            k = DECODE_TABLE[b3];
            l = DECODE_TABLE[b4];

            // Rebuilds three bytes from four 6-bit values: m's 6 bits with n's top 2, n's low 4
            // with k's top 4, and k's low 2 with l's 6. The byte cast drops bits shifted above 8.
            out[out_index++] = (byte) ((m << 2) | (n >> 4));
            out[out_index++] = (byte) (((n & 0xf) << 4) | ((k >> 2) & 0xf));
            out[out_index++] = (byte) ((k << 6) | l);
        }


        b1 = data[si++];

        if (!isValidCharacter(b1)) {
            return null;
        }

        b2 = data[si++];
        if (!isValidCharacter(b2)) {
            return null;
        }

        // b3 and b4 are read unchecked because either may be '='; the branches below validate
        // them.
        b3 = data[si++];
        b4 = data[si];

        m = DECODE_TABLE[b1];
        n = DECODE_TABLE[b2];

        if (isPadding(b3) && isPadding(b4)) {
            // With "==", only the top two bits of n belong to the final byte. The low four bits
            // must be zero, or the input is rejected.
            if ((n & 0xf) != 0) {
                //byte[6:4]没归零
                return null;
            }

            // After the loop, i is last - 1, so the length is 3 bytes per full group plus the one
            // leftover byte.
            byte[] out2 = new byte[(3 * i) + 1];
            //最后剩1个字节
            System.arraycopy(out, 0, out2, 0, out2.length - 1);
            // Example: "QQ==" gives m = n = 16, and (16 << 2) | (16 >> 4) = 65, a single byte 'A'.
            out2[out_index++] = (byte) ((m << 2) | (n >> 4));
            out = out2;
        } else if (!isPadding(b3) && isPadding(b4)) {
            if (!isValidCharacter(b3)) {
                return null;
            }

            k = DECODE_TABLE[b3];

            // With a single '=', the low two bits of k are unused and must be zero.
            if ((k & 0x3) != 0) {
                //byte[2]没归零
                return null;
            }

            byte[] out2 = new byte[(3 * i) + 2];
            //最后剩两个字节
            System.arraycopy(out, 0, out2, 0, out2.length - 2);
            out2[out_index++] = (byte) ((m << 2) | (n >> 4));
            out2[out_index] = (byte) (((n & 0xf) << 4) | ((k >> 2) & 0xf));
            out = out2;
        } else if (!isValidCharacter(b3) || !isValidCharacter(b4)) {
            return null;
        } else {
            // Without padding, the last group decodes like the others, and out keeps its full
            // length.
            k = DECODE_TABLE[b3];
            l = DECODE_TABLE[b4];

            out[out_index++] = (byte) ((m << 2) | (n >> 4));
            out[out_index++] = (byte) (((n & 0xf) << 4) | ((k >> 2) & 0xf));
            out[out_index++] = (byte) ((k << 6) | l);
        }

        return out;

    }

    private static boolean isValidCharacter(char c) {
        // char is unsigned, so this rejects only NUL. The range check must come before the table
        // lookup to keep the index in bounds.
        if (c <= 0) {
            return false;
        }

        // Any character at 128 or above, such as a non-ASCII letter, is rejected here.
        if (c >= DECODE_TABLE.length) {
            return false;
        }

        return DECODE_TABLE[c] != -1;
    }

    private static boolean isPadding(char c) {
        return c == PADDING;
    }

    /**
     * 函数将Base64编码字符串中的空格、制表符、回车换行符去除。
     *
     * @param data 原始数据
     * @return 转化后数据长度
     */
    private static int removeWhiteSpace(char[] data) {
        // A null array counts as length 0; decode never passes null, because it returns earlier.
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;
        // Compacts in place. Characters beyond newSize keep their old values and are ignored by
        // the caller.
        for (int i = 0; i < len; i++) {
            if (!isWhiteSpace(data[i])) {
                data[newSize++] = data[i];
            }
        }

        return newSize;
    }

    /**
     * Only these four characters are skipped; other control or Unicode space characters stay and
     * then fail validation.
     */
    private static boolean isWhiteSpace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }


}
