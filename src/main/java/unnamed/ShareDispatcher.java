/*
 * Routes a share by platform name to ShareHelper, and sends a ShareContent as a web page message
 * through the WeChat API from WeChatApiManager, to the chat or Moments scene. A failed send shows
 * a toast.
 */
package unnamed;

import android.content.Context;

import com.drarelin.business.share.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares by platform name ("weChat", else the system share sheet), and sends a web page to WeChat
 * (chat or Moments). ShareContent carries the title in targetUrl, the text in summary, the link in
 * imageUrl and the thumbnail in imageData.
 */
public class ShareDispatcher {

    public void share(Context context, ShareContent content, String platform) {
        ShareHelper helper = new ShareHelper();
        // The match is case-sensitive, so "wechat" or "WeChat" goes to the system sheet.
        if ("weChat".equals(platform)) {
            helper.shareToWeChat(context, content);
        } else {
            helper.shareToOthers(context, content);
        }
    }

    public void shareToWeChat(Context context, ShareContent content) {
        send(content, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToWeChatMoments(Context context, ShareContent content) {
        send(content, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void send(ShareContent content, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = content.getImageUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = content.getTargetUrl();
        message.description = content.getSummary();
        byte[] thumb = content.getImageData();
        // A thumbnail over 32 KB (32768 bytes) is left out, and the message goes without one.
        if (thumb != null && thumb.length <= 32 * 1024) {
            message.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string carries the time in milliseconds, so requests a millisecond apart
        // differ.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // sendReq returning false shows the no_install_weixin toast.
        if (!WeChatApiManager.getInstance(AppGlobals.getContext()).getApi().sendReq(req)) {
            ToastUtils.showToast(com.drarelin.muyu.R.string.no_install_weixin);
        }
    }
}
