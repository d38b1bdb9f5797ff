/*
 * init takes a context and a channel and returns without using either, so calling it at any point
 * has no effect.
 */
package unnamed;

import android.content.Context;

/**
 * Hands the common SDK its config before consent. The common SDK here is a stand-in
 * (stubs/com/xm/xmcommon) that takes no config, so there is nothing to hand on.
 */
public class ConfigInitializer {

    public static void init(Context context, String channel) {
    }
}
