// Stand-in for the QQ open SDK (com.tencent.connect, not on Maven Central): the signed-in token.
package com.tencent.connect.auth;

public class QQToken {
    public String accessToken;
    public String openId;
}
