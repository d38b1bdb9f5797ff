// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): a download ad's
// confirmation interaction (the permission page), so a playing video can pause meanwhile.
package com.dorvevex.sdk.download;

public interface AdInteractionListener {
    void onInteractionStart();

    void onInteractionEnd();

    void onInteractionCancel();
}
