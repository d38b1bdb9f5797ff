package unnamed;

import android.content.Context;

import com.drarelin.business.share.ShareContent;

public class ShareDispatcher2 {

    public void share(Context context, ShareContent content, String platform) {
        ShareHelper helper = new ShareHelper();
        if ("weChat".equals(platform)) {
            helper.shareToWeChat(context, content);
        } else {
            helper.shareToOthers(context, content);
        }
    }
}
