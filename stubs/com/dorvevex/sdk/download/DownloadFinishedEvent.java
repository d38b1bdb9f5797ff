// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): posted
// when the user confirmed a download.
package com.dorvevex.sdk.download;

public class DownloadFinishedEvent {
}
