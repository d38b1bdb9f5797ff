/*
 * All hosts share one base, so every request and every H5 page goes to the same server. The page
 * URLs only append fixed paths to that base.
 */
package unnamed;

/**
 * Every host and page base comes from one base URL, read once from the system property
 * "app.api.base" (no trailing slash), so a test or device can point the app at its backend.
 */
public class ApiHosts {
    /**
     * Read once during class initialisation, so setting the property later has no effect. Without
     * the property, the base is loopback port 8080.
     */
    private static final String BASE = System.getProperty("app.api.base", "http://127.0.0.1:8080");

    /**
     * Nine names hold one value, so code that compares or concatenates any of these gets identical
     * strings.
     */
    public static final String ACTIVITY_HOST = BASE;
    public static final String APP_HOST = BASE;
    public static final String CONTROL_HOST = BASE;
    public static final String INVITE_HOST = BASE;
    public static final String LOG_HOST = BASE;
    public static final String PUSH_HOST = BASE;
    public static final String SHOP_HOST = BASE;
    public static final String STATISTICS_HOST = BASE;
    public static final String USER_HOST = BASE;

    /**
     * With base B, HOME_PAGE_URL is B + "/h5/home"; a trailing slash in the property would produce
     * a double slash.
     */
    public static final String HOME_PAGE_URL = BASE + "/h5/home";
    public static final String PRIVACY_POLICY_URL = BASE + "/h5/privacy";
    public static final String INFO_PAGE_URL = BASE + "/h5/info";
    public static final String WRITE_OFF_URL = BASE + "/h5/writeoff";
    public static final String PAGE_URL_H = BASE + "/h5/page_h";
    public static final String QIFU_URL = BASE + "/h5/qifu";
    public static final String RESULT_BOOK_URL = BASE + "/h5/result_book";
    public static final String FLOAT_BOOK_URL = BASE + "/h5/page_g";
}
