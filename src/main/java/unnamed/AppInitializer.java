/*
 * Starts the app's components in two stages: init always runs initCore, then initOnce. initCore
 * sets up the context holder, report pre-initialization, the Glide tag id, configuration,
 * foreground tracking, the startup task and the SVGA parser. initOnce is gated by
 * NetworkUtils.isInitAllowed and the static initialized flag. It then runs crash reporting, report
 * setup, receivers and foreground listeners, attribution, third-party SDKs and push. initOnce is
 * public, and a refused call leaves the flag false, so a later call can still run those steps.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.qsmy.svgaplayer.SVGAParser;
import com.drarelin.business.app.base.AppForegroundTracker;
import com.drarelin.common.receiver.CustomAppInstalledReceiver;
import com.drarelin.common.receiver.NetChangeReceiver;
import com.drarelin.muyu.R;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;

public class AppInitializer {

    /**
     * Set only at the end of initOnce; if any step before it throws, the flag stays false and a
     * later call reruns every step from the start.
     */
    private static boolean initialized = false;

    public static void init(Application app) {
        initCore(app);
        initOnce(app);
    }

    /**
     * Shared listener registered with AppForegroundTracker in registerReceivers; it refreshes
     * through ForegroundRefresher on each foreground transition.
     */
    private static AppForegroundTracker.AppStateListener foregroundListener = new AppForegroundTracker.AppStateListener() {
        @Override
        public void onAppForeground(Activity activity) {
            ForegroundRefresher.refresh();
        }

        @Override
        public void onAppBackground(Activity activity) {
            AppLauncher.NULL_TEXT = "null";
        }

        @Override
        public void tryTriggerAppForeground() {
            // Replays a foreground event for the current top activity when the tracker already
            // reports foreground; registerReceivers calls this just before registering, so a
            // foreground state that began earlier still triggers a refresh.
            if (AppForegroundTracker.isForeground()) {
                onAppForeground(ActivityStack.getTopActivity());
            }
        }
    };

    private static void fetchAttribution() {
        XMCommonManager.getInstance().fetchAttributionInfo(new IAttributionInfoCallback() {
            @Override
            public void onSuccess(String promoter, String clientName) {
            }

            @Override
            public void onFail() {
            }
        });
    }

    private static void initPush(Context ctx) {
        PushManager.getInstance().initialize(ctx);
    }

    /**
     * 初始化基础组件（必须执行）
     */
    private static void initCore(Application app) {
        AppContextHolder.init(app);
        ReportInitializer.preInit(app);

        Context context = app.getApplicationContext();
        // Resolving the Glide tag id is wrapped so that any exception is only printed and the rest
        // of initCore still runs.
        try {
            int tagId = R.id.glide_tag;
            GlideTagConfig.setTagId(tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConfigInitializer.init(context, ConfigFactory.create(context));

        AppForegroundTracker.init(app);
        StartupTask.run();
        SVGAParser.shareParser().init(app.getApplicationContext());
    }

    /**
     * Attaches the network and package-install receivers, then the foreground listeners;
     * AppForegroundTracker.init is called here as well as in initCore.
     */
    private static void registerReceivers(Application app) {
        NetChangeReceiver.register(app.getApplicationContext());
        CustomAppInstalledReceiver.register(app);

        AppForegroundTracker.init(app);
        // Fires the listener for the current state before it is registered, so a refresh happens
        // even when no foreground transition follows.
        foregroundListener.tryTriggerAppForeground();
        AppForegroundTracker.register(foregroundListener);
        AppForegroundTracker.register(AppStateMonitor.LISTENER);
        AppForegroundTracker.register(AdReportBuilder.LISTENER);
    }

    /**
     * 初始化可选组件（仅执行一次）
     */
    public static void initOnce(Application app) {
        // Returns without doing anything when initialization is not allowed yet or has already
        // completed.
        if (!NetworkUtils.isInitAllowed() || initialized) {
            return;
        }

        BuglyInitializer.init(app);

        ReportInitializer.init();

        // 注册广播接收器（网络监听）
        registerReceivers(app);

        fetchAttribution();

        ThirdPartySdk.init(app);

        WeiboSdk.init(app);

        // 个推
        initPush(app);

        // Marks completion only after all optional steps ran, so the early return in later calls
        // skips them.
        initialized = true;
    }

}
