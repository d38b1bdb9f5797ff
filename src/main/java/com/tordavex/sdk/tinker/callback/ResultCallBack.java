package com.tordavex.sdk.tinker.callback;

/** The hot-patch result listener that PatchResultService keeps; nothing calls it yet. */
public interface ResultCallBack {
}
