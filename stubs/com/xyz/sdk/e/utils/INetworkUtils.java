// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): network check.
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface INetworkUtils {
    boolean available(Context context);
}
