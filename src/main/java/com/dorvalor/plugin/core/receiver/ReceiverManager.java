package com.dorvalor.plugin.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvalor.plugin.core.ActionReceiver;
import com.dorvalor.plugin.core.PackageReceiver;
import com.dorvalor.plugin.core.callback.ConfigCallback;
import com.dorvalor.plugin.core.util.ActionNames;
import com.dorvalor.plugin.core.util.ConfigLoader;
import com.dorvalor.plugin.core.util.EventReporter;
import com.dorvalor.plugin.core.util.JsonStore;
import com.dorvalor.plugin.core.util.JsonUtil;
import com.dorvalor.plugin.core.util.ReceiverUtils;
import com.dorvalor.plugin.core.util.thread.ThreadPool;
import com.dorvalor.plugin.config.ConfigData;
import com.dorvalor.plugin.config.ConfigManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton. It keeps the application context and manages two receivers: one whose
 * actions come from the config and one keyed to this app's package.
 */
public class ReceiverManager {
    private static volatile ReceiverManager instance = null;
    boolean loaded = false;
    private Context appContext;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver receiver;
    /**
     * Bound to the main looper, so every registration posted through it runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String[] actions;

    private static void init() {
    }

    /**
     * 启动监听
     * @param context 上下文
     */
    private void startListening(Context context) {
        // Registers at once with the cached config. The background refresh registers again if it
        // fetches a new one.
        registerReceiver(ConfigManager.getInstance(context).getConfig());
        loadConfig(context);
    }

    private void setContext(Context context) {
        this.appContext = context;
    }

    public final Context getContext() {
        return this.appContext;
    }

    public final void loadConfig(final Context context) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // Fetches only when the manager reports the config is due. The callback swaps the
                // receiver for one built from the fresh config.
                if (ConfigManager.getInstance(context).shouldUpdate()) {
                    ConfigManager.getInstance(context).update(new ConfigCallback() {
                        @Override
                        public final void onConfigLoaded(ConfigData config) {
                            registerReceiver(config);
                        }
                    });
                }
            }
        });
    }


    public final void setConfigJson(final String configJson) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Invalid JSON leaves the previous JsonStore.config in place.
                    JsonStore.config = new JSONObject(configJson);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier action receiver, so at most one is registered. Does nothing until
     * registerPackageReceiver has set appContext. A null config or an empty action list still
     * registers a receiver with an empty filter. All errors are swallowed.
     */
    private void registerReceiver(ConfigData config) {
        postOnMain(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (appContext == null) {
                        return;
                    }
                    try {
                        if (receiver != null) {
                            // If unregistering fails, the old reference is still dropped and a new
                            // receiver registered.
                            BroadcastRegistry.getInstance(appContext).unregister(receiver);
                            receiver = null;
                        }
                    } catch (Throwable th) {
                    }
                    receiver = new ActionReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    List<String> actions = config != null ? config.getActions() : null;
                    if (actions != null) {
                        int size = actions.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                intentFilter.addAction(actions.get(i));
                            }
                        }
                    }
                    BroadcastRegistry.getInstance(appContext).register(receiver, intentFilter);
                } catch (Throwable th) {
                }
            }
        });
    }

    private void removeCallback(Runnable callback) {
        handler.removeCallbacks(callback);
    }

    public final void onConfigReceived(final String configStr) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // Order matters: the config is saved first, so getConfig() below reads the newly
                // received config.
                EventReporter.report(appContext, "dorvalor", "P_CE_PE", "");
                JsonUtil.saveConfig(configStr);
                registerReceiver(ConfigManager.getInstance(appContext).getConfig());
                loadConfig(appContext);
            }
        });
    }

    private void postOnMain(Runnable callback) {
        Looper mainLooper = Looper.getMainLooper();
        Looper currentLooper = Looper.myLooper();
        // On the main thread the callback runs synchronously. Elsewhere it is queued.
        if (mainLooper == currentLooper) {
            callback.run();
            return;
        }
        handler.post(callback);
    }

    private static void scheduleTask(Runnable callback, long delayInMillis) {
        ThreadPool.getInstance().schedule(callback, delayInMillis);
    }

    public final void registerPackageReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            // The application context is stored so no Activity is retained. It is set before the
            // skip check, so later registerReceiver calls still have a context.
            appContext = context.getApplicationContext();
            if (ReceiverUtils.shouldSkip(context)) {
                return;
            }
            try {
                if (packageReceiver != null) {
                    BroadcastRegistry.getInstance(appContext).unregister(packageReceiver);
                    packageReceiver = null;
                }
            } catch (Throwable th) {
            }
            packageReceiver = new PackageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            String packageName = appContext.getPackageName();
            // The action is derived from the package name, so it differs per app.
            intentFilter.addAction(ActionNames.build(packageName + packageName));
            BroadcastRegistry.getInstance(appContext).register(packageReceiver, intentFilter);
        } catch (Throwable th) {
        }
    }

    /**
     * Loads only the first non-null config per instance. A null config leaves loaded false, so a
     * later call can still load.
     */
    public final synchronized void handleConfig(final ConfigData config) {
        if (loaded) {
            return;
        }
        if (config != null) {
            loaded = true;
            ConfigLoader.getInstance().load(config);
            getInstance().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    //2分钟后再执行一次
                    ConfigLoader.getInstance().load(config);
                }
            }, 120000);
        }
    }

    public final void setActions(String[] actions) {
        this.actions = actions;
    }

    public final boolean containsAction(String action) {
        if (actions == null) {
            return false;
        }
        for (String key : actions) {
            if (TextUtils.equals(key, action)) {
                return true;
            }
        }
        return false;
    }

    public static void runOnExecutor(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }

    /**
     * Runs the task on the main thread.
     */
    public final void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }
}
