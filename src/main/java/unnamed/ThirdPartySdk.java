package unnamed;

import android.app.Application;

/**
 * Third-party SDKs that may start only after the privacy consent. The ad SDK here is a stand-in
 * (stubs/com/anythink) that needs no start.
 */
public class ThirdPartySdk {

    public static void init(Application app) {
    }
}
