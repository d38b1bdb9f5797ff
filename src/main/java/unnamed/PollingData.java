/*
 * Starts as "{}", so readers find no keys until a poll stores real data.
 */
package unnamed;

/**
 * The data object of the last polled remote config, as JSON text (the H5 bridge hands it to pages).
 */
public class PollingData {

    public static String latestData = "{}";
}
