// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): toasts.
package com.xyz.sdk.e.utils;

import android.content.Context;

public interface IToastUtils {
    void showToast(Context context, String text, int duration);
}
