// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): resource helpers.
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IUtils {
    int getColor(Context context, int colorRes);
}
