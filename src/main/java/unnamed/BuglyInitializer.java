/*
 * Sets up crash reporting: a user strategy carries the channel, a fixed app version string and the
 * device id and model, and the reporter then starts with the app id read from string resources.
 */
package unnamed;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.drarelin.muyu.R;

public class BuglyInitializer {
    public static synchronized void init(Context context) {
        CrashReport.UserStrategy strategy=new CrashReport.UserStrategy(context);

        strategy.setAppChannel(ChannelUtils.getChannel(context));
        strategy.setAppVersion("1.1.9_1");

        strategy.setDeviceID(NetworkUtils.getDeviceId());
        strategy.setDeviceModel(NetworkUtils.getDeviceModel());

        CrashReport.initCrashReport(context, context.getResources().getString(R.string.bugly_appId),false,strategy);
    }
}
