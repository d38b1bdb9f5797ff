/*
 * Builds batch strings by concatenation.
 */
package unnamed;

import java.util.Random;

/** Batch numbers for ad reports: the time in ms followed by four random digits. */
public class BatchNoGenerator {

    private static final Random RANDOM = new Random();

    public static String generate() {
        // A draw of 42 is padded to 0042 and appended to the ms count, so the length is the
        // timestamp's digits plus four.
        return System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
    }
}
