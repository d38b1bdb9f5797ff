// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): its
// event bus. Nothing in this app subscribes, so a posted event reaches no one.
package com.xyz.sdk.e.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
