/*
 * Starts a share of one ShareContent to QQ, Weibo, WeChat or WeChat Moments. QQ goes through
 * QQShareActivity with the content as an intent extra, Weibo is sent directly through its SDK as a
 * webpage message, and each WeChat call hands off to a new ShareDispatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.drarelin.business.share.QQShareActivity;
import com.drarelin.business.share.ShareContent;

import java.util.UUID;

public class ShareUtils {

    public static void shareToQq(Context context, ShareContent shareContent) {
        Intent intent = new Intent();
        intent.putExtra("content", shareContent);
        intent.putExtra("type", 0);
        intent.setClass(context, QQShareActivity.class);
        context.startActivity(intent);
    }

    public static void shareToWeibo(Activity activity, ShareContent shareContent) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        // A random UUID gives each shared message its own identifier.
        mediaObject.identify = UUID.randomUUID().toString();
        // Title, description, thumbnail bytes and action URL are copied straight from the share
        // content without null checks.
        mediaObject.title = shareContent.getTargetUrl();
        mediaObject.description = shareContent.getSummary();
        mediaObject.thumbData = shareContent.getImageData();
        mediaObject.actionUrl = shareContent.getImageUrl();
        mediaObject.defaultText = "\u5206\u4eab\u2f79\u2eda";
        weiboMessage.mediaObject = mediaObject;
        WeiboSdk.api.shareMessage(activity, weiboMessage, true);
    }

    public static void shareToWeChat(Context context, ShareContent shareContent) {
        new ShareDispatcher().shareToWeChat(context, shareContent);
    }

    public static void shareToWeChatMoments(Context context, ShareContent shareContent) {
        new ShareDispatcher().shareToWeChatMoments(context, shareContent);
    }

}
