/*
 * Returns this build's channel name from the app_channel string resource.
 */
package unnamed;

import android.content.Context;

import com.drarelin.muyu.R;

public class ChannelUtils {

    public static String getChannel(Context context) {
        return context.getString(R.string.app_channel);
    }
}
