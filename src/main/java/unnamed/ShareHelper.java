/*
 * Turns an H5 share request into a ShareContent, filling gaps with the app's default title, text,
 * home page link and WeChat thumbnail, then routes it by platform to ShareUtils, QQShareActivity
 * or the system share sheet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarelin.business.share.ShareContent;
import com.drarelin.muyu.R;

import org.json.JSONObject;

/**
 * Share asked for by an H5 page: {"params":{"title","desc","url","platform"}}. platform is
 * "weChat", "moments", "qq", "qzone" or "weibo"; anything else opens the system share sheet.
 */
public class ShareHelper {

    public void share(Activity activity, JSONObject map) {
        // A null map gives empty params; a map without a "params" object is read as the params
        // itself, so a flat {"title":...} works too.
        JSONObject params = map == null ? null : map.optJSONObject("params");
        if (params == null) {
            params = map == null ? new JSONObject() : map;
        }
        ShareContent content = new ShareContent();
        // Each missing key falls back: title to app_share_title, desc to the share text, url to
        // HOME_PAGE_URL.
        content.setTargetUrl(params.optString("title", activity.getString(R.string.app_share_title)));
        content.setSummary(params.optString("desc", AppShareInfo.getShareText(activity)));
        content.setImageUrl(params.optString("url", ApiUrls.HOME_PAGE_URL));
        // The thumbnail always comes from the WeChat share content, whatever the platform.
        content.setImageData(AppShareInfo.getWeChatContent(activity).getImageData());
        // A missing platform reads as "", which opens the system sheet; all platform matches
        // ignore case.
        String platform = params.optString("platform");
        if ("moments".equalsIgnoreCase(platform)) {
            ShareUtils.shareToWeChatMoments(activity, content);
        } else if ("qq".equalsIgnoreCase(platform)) {
            ShareUtils.shareToQq(activity, content);
        } else if ("qzone".equalsIgnoreCase(platform)) {
            Intent intent = new Intent(activity, com.drarelin.business.share.QQShareActivity.class);
            intent.putExtra("content", content);
            // QZone goes through QQShareActivity, which gets the content and type 1 as extras.
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        } else if ("weibo".equalsIgnoreCase(platform)) {
            ShareUtils.shareToWeibo(activity, content);
        } else if ("weChat".equalsIgnoreCase(platform)) {
            shareToWeChat(activity, content);
        } else {
            shareToOthers(activity, content);
        }
    }

    public void shareToWeChat(Context context, ShareContent content) {
        ShareUtils.shareToWeChat(context, content);
    }

    /** The system share sheet with the text and the link. */
    public void shareToOthers(Context context, ShareContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTargetUrl());
        // The text is the summary, a space and the link.
        send.putExtra(Intent.EXTRA_TEXT, content.getSummary() + " " + content.getImageUrl());
        Intent chooser = Intent.createChooser(send, content.getTargetUrl());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
