/*
 * The config value is just the channel from ChannelUtils, read from resources on every call.
 */
package unnamed;

import android.content.Context;

/**
 * Builds the common SDK's config: the channel this build reports.
 */
public class ConfigFactory {

    public static String create(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
