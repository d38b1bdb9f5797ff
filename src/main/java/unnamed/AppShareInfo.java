/*
 * Builds the invitation ShareContent for WeChat, QQ and Weibo from one template; the three differ
 * only in type code 1, 2 or 4. Title and text come from string resources, the link from ApiUrls,
 * and the thumbnail from the launcher icon drawn into a bitmap. joinGroup opens a QQ group by deep
 * link and needs no share content.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.drarelin.business.share.ShareContent;
import com.drarelin.muyu.R;

/**
 * The app's own invitation share: title in targetUrl, text in summary, link in imageUrl and the
 * launcher icon as thumbnail (the ShareContent convention of every sender).
 */
public class AppShareInfo {

    public static String getShareText(Context context) {
        return context.getString(R.string.app_share_text);
    }

    public static ShareContent getWeChatContent(Context context) {
        return buildContent(context, 1);
    }

    public static ShareContent getQqContent(Context context) {
        return buildContent(context, 2);
    }

    public static ShareContent getWeiboContent(Context context) {
        return buildContent(context, 4);
    }

    private static ShareContent buildContent(Context context, int type) {
        ShareContent content = new ShareContent();
        content.setTargetUrl(context.getString(R.string.app_share_title));
        content.setSummary(getShareText(context));
        content.setImageUrl(ApiUrls.HOME_PAGE_URL);
        // The icon is drawn again and converted to bytes on every call; nothing is cached.
        content.setImageData(ImageUtils.bitmapToBytes(appIcon(context)));
        content.setType(type);
        return content;
    }

    private static Bitmap appIcon(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        // A drawable with no intrinsic size reports -1, which would make createBitmap throw, so
        // each side is at least 1 pixel.
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return bitmap;
    }

    /** Opens the QQ group of the given key in the QQ app. */
    public static void joinGroup(Context context, String key) {
        // The key is appended unchanged to an already URL-encoded link, so the key must not need
        // encoding itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                        + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any start failure, such as no app handling this scheme, shows a fixed toast instead.
            ToastUtils.show("未安装手机QQ或版本不支持");
        }
    }
}
