// Stand-in for the in-house ad SDK (com.xyz.sdk.e / com.dorvevex.sdk, whose library part is not in the repository): string helpers.
package com.xyz.sdk.e.utils;

public interface IStringUtils {
    boolean isHttpUrl(String url);
}
