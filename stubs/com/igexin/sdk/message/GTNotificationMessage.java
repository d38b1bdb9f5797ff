// Stand-in for the Getui push SDK (com.igexin.sdk, not on Maven Central): SDK notification type.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
