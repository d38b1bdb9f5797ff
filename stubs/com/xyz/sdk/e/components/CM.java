// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): the
// service locator, mapping each util interface to its plain implementation.
package com.xyz.sdk.e.components;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.HashMap;
import java.util.Map;

public class CM {
    private static final Map<Class<?>, Object> IMPLS = new HashMap<>();

    static {
        IMPLS.put(INetworkUtils.class, (INetworkUtils) context -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        });
        IMPLS.put(IToastUtils.class, (IToastUtils) (context, text, duration) -> Toast.makeText(context, text, duration).show());
        IMPLS.put(IUtils.class, (IUtils) (context, colorRes) -> context.getResources().getColor(colorRes, context.getTheme()));
        IMPLS.put(IStringUtils.class, (IStringUtils) url -> url != null && (url.startsWith("http://") || url.startsWith("https://")));
    }

    public static <T> T use(Class<T> type) {
        return type.cast(IMPLS.get(type));
    }
}
