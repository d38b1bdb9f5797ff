/*
 * Static helpers that start screens: native pages, the shared H5 page for URLs, the login screen
 * when a URL needs a signed-in user, other installed apps by package name, and arbitrary URIs.
 * Most build an Intent directly or go through ActivityUtils. launchApp and openUri catch start
 * failures and return false; the H5 and launch helpers let them propagate.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.music.MusicListActivity;
import com.drarelin.business.nativeh5.view.activity.CommonH5Activity;
import com.drarelin.business.ranklist.RankListActivity;
import com.drarelin.business.setting.SettingActivity;
import com.drarelin.business.square.SquareActivity;
import com.drarelin.common.bean.BaseJumpInfo;

public class PageNavigator {

    public static void jump(Context context, BaseJumpInfo baseJumpInfo) {
        String openType = baseJumpInfo.getOpen_type();
        String url = baseJumpInfo.getUrl();

        // Open type "2" always goes to the rank list and ignores the url. Any other type opens the
        // url in the H5 page when one is given, and does nothing otherwise.
        if ("2".equals(openType)) {
            ActivityUtils.startActivity(context, RankListActivity.class);
        } else if (!TextUtils.isEmpty(url)) { // 打开h5
            openH5(context, url);
        }
    }

    private static Intent buildLaunchIntent(Context context, String pkgName) {
        Intent launchIntent = null;
        try {
            // When the package has no launch intent, putExtra throws on the null result. The catch
            // then returns null, and openWeChat relies on that null for its fallback.
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            // The "open_self" extra travels with the launch intent to the started app.
            launchIntent.putExtra("open_self", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launchIntent;
    }

    public static void openUrlOrLogin(Context context, String path) {
        if (NetworkUtils.isLoggedIn()) {
            openH5(context, path);
        } else {
            // The bundle passes the target url and a login_from of 1 to LoginNavigator.
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 1);
            bundle.putString("url", path);
            LoginNavigator.getInstance(context).openLogin(context, bundle);
        }
    }

    // 打开首页
    public static void openMain(Context context) {
        ActivityUtils.startActivityWithBundle(context, MainActivity.class, new Bundle());
    }

    // 打开音乐列表页
    public static void openMusicList(Context context) {
        ActivityUtils.startActivityWithBundle(context, MusicListActivity.class, new Bundle());
    }

    // 打开设置页
    public static void openSettings(Context context) {
        SettingActivity.startMuyuSetting(context);
    }

    // 打开广场页
    public static void openSquare(Context context) {
        ActivityUtils.startActivity(context, SquareActivity.class);
    }

    public static void restartMain() {
        Context context = AppGlobals.getContext();
        // Every activity tracked by ActivityStack is finished first. Main is then started from the
        // application-wide context held by AppGlobals.
        ActivityStack.getInstance(context).finishAll();
        openMain(context);
    }

    public static boolean launchApp(Context context, String pkgName) {
        try {
            // Any exception from starting the activity is caught and reported as false.
            context.startActivity(buildLaunchIntent(context, pkgName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openH5WithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtras(bundle);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openH5(Context context, String path) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", path);

        // The same NEW_TASK rule applies as in openH5WithBundle; here only the url extra is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 打开微信
    public static void openWeChat(Context context) {
        Intent launchIntent = buildLaunchIntent(context, "com.tencent.mm");
        // Without a launch intent for the package, the call falls back to viewing a web URL.
        if (launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/"));
        }
        context.startActivity(launchIntent);
    }

    public static boolean openUri(Context context, String uriStr) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            // NEW_TASK is always added, so any Context works. A parse or start failure, such as no
            // app handling the URI, returns false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
