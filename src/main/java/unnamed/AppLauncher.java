/*
 * Turns an open type and optional H5 address into one of two actions: a fresh start of the
 * package's launcher intent, or navigation inside the app while it is running. routeWithParams and
 * routeToWhere read the open type from a "gowhere" entry and pass it to routeByState. routeByState
 * checks ActivityStack for MainActivity. If it is present, routeToH5OrApp navigates through
 * PageNavigator; if not, routeByType relaunches with tag and bundle extras. ActivityStack and
 * AppForegroundTracker are only read here, never changed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarelin.business.app.base.AppForegroundTracker;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.nativeh5.view.activity.CommonH5Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一的启动辅助类
 */
public class AppLauncher {

    public static String NULL_TEXT = "null";

    /**
     * 启动 App
     * @param context   Context
     */
    public static void launchMainApp(Context context) {
        // Tag 0 makes launchWithBundle set open_self=true instead of adding a tag.
        launchWithTag(context, 0);
    }

    /**
     * 拉起 App 并打上标签
     * @param context   Context
     * @param tag 标签，默认 0
     */
    public static void launchWithTag(Context context,int tag){
        launchWithBundle(context,tag,null);
    }

    /**
     * 启动 App
     * @param context   Context
     * @param tag 标签，默认 0
     * @param bundle Bundle 信息
     */
    public static void launchWithBundle(Context context, int tag, Bundle bundle) {
        PackageManager pms = context.getPackageManager();
        Intent launchIntent = pms.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the context may be a service or application context, and
        // these cannot start an activity without it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With tag > 0, any bundle is attached with "intent_tag" added. For example, type 1 with
        // url "u" sends {intent_url: "u", intent_tag: 1}. With tag <= 0, the bundle is dropped and
        // only open_self is sent.
        if (tag > 0) {
            if(bundle == null) bundle = new Bundle();
            bundle.putInt("intent_tag", tag);
            launchIntent.putExtras(bundle);
        } else {
            launchIntent.putExtra("open_self",true);
        }
        context.startActivity(launchIntent);
    }

    /**
     * 根据类型处理对应事件，路由控制
     * @param context   Context 上下文对象
     * @param openType  打开类型
     * @param url       跳转的 H5 地址
     */
    public static void routeByType(Context context, int openType, String url) {
        // Types 2, 1 without a url, and unknown types all fall through to a plain launch. Only
        // types 1 (with a url) and 4 pass their type as the tag.
        switch (openType) {
            case 1: // 有地址时跳转 H5
                if(!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_url",url);
                    launchWithBundle(context,openType,bundle);
                }else {
                    launchMainApp(context);
                }
                break;

            case 2:
                launchMainApp(context);
                break;

            case 4:
                launchWithTag(context, openType);
                break;

            default:
                launchMainApp(context);
                break;
        }
    }

    /**
     * 根据类型处理对应事件，路由控制
     * @param context   Context 上下文对象
     * @param openType  打开类型
     * @param url       跳转的 H5 地址
     */
    public static void routeToH5OrApp(Context context, int openType, String url) {
        // The top activity is read once before the switch, so the duplicate check below compares
        // against this snapshot.
        Activity top = ActivityStack.getTopActivity();
        switch (openType) {
            case 1: // 有地址时跳转 H5
                if(!TextUtils.isEmpty(url)) {
                    if(top instanceof CommonH5Activity) {
                        CommonH5Activity topH5Activity = (CommonH5Activity) top;
                        // Avoids opening a second H5 page when the top H5 page already shows this
                        // exact url.
                        if (!url.equals(topH5Activity.getUrl())) {
                            PageNavigator.openUrlOrLogin(context, url);
                        }
                    } else {
                        PageNavigator.openUrlOrLogin(context, url);
                    }
                }else {
                    // With no url, the app is brought forward only from the background; if it is
                    // already in front, nothing happens.
                    if (!AppForegroundTracker.isForeground()) {
                        PageNavigator.openMain(context);
                    }
                }
                break;

            default:
                if (!AppForegroundTracker.isForeground()) {
                    PageNavigator.openMain(context);
                }
                break;
        }
    }

    public static void routeDefault(Context context, int openType) {
        // An empty url makes type 1 behave like the no-address case in either router.
        routeByState(context, openType, "");
    }

    public static void routeByState(Context context, int openType, String url) {
        if (isMainActivityRunning()) {
            routeToH5OrApp(context, openType, url);
        } else {
            routeByType(context, openType, url);
        }
    }

    public static boolean isMainActivityRunning() {
        String currName = MainActivity.class.getCanonicalName();
        return ActivityStack.hasActivity(currName);
    }

    private static void routeFromParams(Context context,String url,Map<String, String> params) {
        if (context == null) return;

        // Routing happens only when "gowhere" is present and non-empty. Otherwise the app is
        // started if MainActivity is absent. If MainActivity is present, routeDefault(2) reaches
        // routeToH5OrApp's default branch, which opens the main page only from the background.
        if (params != null && params.containsKey("gowhere") && !TextUtils.isEmpty(params.get("gowhere"))) {
            int where = IntParser.parseInt(params.get("gowhere"));
            routeByState(context, where, url);
        } else {
            if (!AppLauncher.isMainActivityRunning()) {
                AppLauncher.launchMainApp(context);
            } else {
                routeDefault(context, 2);
            }
        }
    }


    public static void routeWithParams(Context context, String url, Map<String, String> params) {
        routeFromParams(context,url,params);
    }

    public static void routeToWhere(Context context, String url, String where) {
        Map<String, String> params = new HashMap<>();
        // An empty or null where fails the check in routeFromParams and takes the no-gowhere
        // branch.
        params.put("gowhere",where);
        routeFromParams(context, url, params);
    }
}
