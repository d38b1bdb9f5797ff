// Stand-in for the Getui push SDK (com.igexin.sdk, not on Maven Central): command result type.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
