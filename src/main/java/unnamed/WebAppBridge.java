/*
 * Exposes native actions to H5 pages. Each annotated method takes a JSON request whose arguments
 * sit under a "params" object. Methods ending in Sync return a JSONObject directly, while those
 * ending in Async may answer through a CallbackResult. Most handlers read fields with opt getters,
 * so a missing field becomes a default rather than an error, and then pass the work to a singleton
 * manager or navigator along with the stored Activity. The only state kept here is the Activity
 * given at construction and the page id set by userPagePathAsync. Cache entries and the gold flag
 * round-trip between paired setters and getters.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.login.view.activity.LoginActivity;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.setting.BindThirdActivity;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.muyu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供 H5 页面通过 JS 调用的 native 接口
 */
public class WebAppBridge {

    /**
     * Context for every page launch, finish, download and install this bridge starts; assigned
     * once in the constructor and never replaced.
     */
    private Activity activity;
    /**
     * Last page id reported by userPagePathAsync; it is null until the H5 side reports one and is
     * overwritten on every report.
     */
    private String pageId;

    public WebAppBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always replies through success, with 1 if LiteAppLauncher opened the lite app and 0 if not,
     * so the page must check the number; fail is never used here.
     */
    private void sendLiteAppResult(CallbackResult callbackResult, String path, String originalId) {
        int result = 0;
        if (LiteAppLauncher.open(activity, path, originalId)) {
            result = 1;
        }
        callbackResult.success(result);
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * 查询应用下载状态
     */
    @JavascriptInterface
    public JSONObject appDownloadStatusSync(JSONObject map) {
        JSONObject result = new JSONObject();
        try {
            // When params is missing, optJSONObject returns null and the chained call throws; the
            // catch below absorbs it and an empty object is returned.
            JSONArray keys = map.optJSONObject("params").optJSONArray("package_list_and");
            // With an empty or absent package list no "data" key is added, so callers must handle
            // its absence.
            if (keys != null && keys.length() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < keys.length(); i++) {
                    // optString converts non-string entries to their string form, so numeric
                    // entries still become package names.
                    list.add(keys.optString(i));
                }
                result.put("data", DownloadManager.getInstance().getDownloadStatus(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 自动挂机开关，isOn 为 0 时关闭
     */
    @JavascriptInterface
    public void autoHitAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.optJSONObject("params");
            if (null != params) {
                // optInt defaults to 0, so a missing or non-numeric isOn also counts as off; any
                // other value leaves auto knocking untouched, since there is no branch that turns
                // it on.
                boolean switchOff = 0 == params.optInt("isOn");
                if (switchOff) {
                    MuYuManager.getInstance().stopAutoKnock();
                    AutoHitHelper.getInstance().stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更换皮肤
     */
    @JavascriptInterface
    public void changeSkinAsync(JSONObject map, CallbackResult callback) {
        try {
            // getJSONObject throws JSONException when params is missing or not an object; the
            // catch only logs, so nothing changes.
            JSONObject params = map.getJSONObject("params");
            if (null != params) {
                int mode = params.optInt("mode");
                String skinId = params.optString("skinID");

                // Only mode 1 acts; for example, mode 0 or a missing mode does nothing at all.
                if (1 == mode) {
                    List<MuYuSkinBean> allSkin = MuYuManager.getInstance().getSkinList();
                    // Linear scan for the first skin whose id equals skinID. If none matches, the
                    // current skin stays as it was.
                    for (MuYuSkinBean muYuSkinBean : allSkin) {
                        if (TextUtils.equals(muYuSkinBean.getSkinId(), skinId)) {
                            MuYuManager.getInstance().setCurrentSkin(muYuSkinBean);
                            break;
                        }
                    }
                    // registerCallback runs after the scan whether or not a skin was set.
                    MuYuManager.getInstance().registerCallback();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转 native 界面，type 为 5 时跳转绑定第三方账号页
     */
    @JavascriptInterface
    public void changeToAppPageAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.getJSONObject("params");
            if (null != params) {
                int type = params.optInt("type");
                // Types 1 to 5 map to pages; any other value, including the 0 that optInt gives
                // for a missing type, does nothing.
                switch (type) {
                    case 1:
                        PageNavigator.openMain(activity);
                        break;
                    case 2:
                        PageNavigator.openMusicList(activity);
                        break;
                    case 3:
                        PageNavigator.openSquare(activity);
                        break;
                    case 4:
                        PageNavigator.openSettings(activity);
                        break;
                    case 5:
                        // Type 5 starts BindThirdActivity directly instead of going through
                        // PageNavigator.
                        ActivityUtils.startActivity(activity, BindThirdActivity.class);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 複製文本並提示
     */
    @JavascriptInterface
    public void copyAsync(JSONObject map, CallbackResult callback) {
        // Nothing happens when params is missing; otherwise the text is always copied, and the
        // toast follows only when msg is non-empty.
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            String text = params.optString("text");
            ClipboardUtils.copy(activity, text);
            String msg = params.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }
    }

    /**
     * 下載應用到本地
     */
    @JavascriptInterface
    public void downloadAppAsync(JSONObject map, CallbackResult callback) {
        try {
            // When params is missing, the next line throws NullPointerException, which the catch
            // swallows, so no download starts.
            JSONObject params = map.optJSONObject("params");
            String url = params.optString("url");
            String pkg = params.optString("pkg");

            DownloadTask task = new DownloadTask();
            task.setUrl(url);
            task.setPackageName(pkg);
            DownloadManager.getInstance().startDownload(activity, task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 獲取金幣修改狀態
     */
    @JavascriptInterface
    public JSONObject getAccountGoldInfoSync(JSONObject map) {
        JSONObject result = new JSONObject();
        try {
            boolean isGoldChanged = GoldManager.getInstance().isGoldChanged();
            // Sent as the string "1" or "0", the same encoding setAccountGoldInfoSync reads back.
            result.put("moneyChange", isGoldChanged ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 獲取頂部高度
     */
    @JavascriptInterface
    public JSONObject getBarHeightSync(JSONObject map) {
        JSONObject result = new JSONObject();
        try {
            // Measured with the application context rather than the Activity; the value goes out
            // as ScreenUtils returns it, with no unit conversion here.
            int height = ScreenUtils.getStatusBarHeight(AppGlobals.getContext());
            result.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 獲取緩存
     */
    @JavascriptInterface
    public JSONObject getCacheSync(JSONObject map) {
        JSONObject result = new JSONObject();
        try {
            JSONObject params = map.optJSONObject("params");
            String key = params.optString("key");
            String bindAccid = params.optString("bindAccid");

            // Keys are scoped per account only when bindAccid is exactly "1" and a user is logged
            // in. Key "score" then reads "score" followed by the account id, while a guest reads
            // plain "score". setCacheSync builds keys the same way, so the two must stay in step.
            String offsetKey = key;
            if("1".equals(bindAccid) && NetworkUtils.isLogin()){
                offsetKey += NetworkUtils.getAccid();
            }

            // A key that was never stored yields the default passed here.
            String value = CacheManager.getInstance().getString(offsetKey, "");
            result.put("result", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 獲取一些常用信息
     */
    @JavascriptInterface
    public JSONObject getInfoSync(JSONObject map) {
        JSONObject result = new JSONObject();
        try {
            // Every field is filled inside one try, so an exception partway through returns only
            // the fields put before it.
            UserSession profile = UserSession.getInstance(activity);
            result.put("nick", profile.getNickname()); // 昵称
            result.put("image", profile.getAvatar());
            // Boolean states go out as the strings "1" and "0", except isAccountBindWx, which is
            // sent in whatever type its getter returns.
            result.put("istourists", profile.isTourist() ? "1" : "0"); // 是否游客
            result.put("ver", NetworkUtils.getVersionName()); // 版本号名称
            result.put("isLogin", NetworkUtils.isLogin() ? "1" : "0"); // 是否登录
            result.put("qid", NetworkUtils.getQid());
            result.put("position", NetworkUtils.getPosition()); // 位置信息
            result.put("city", NetworkUtils.getCity()); // 城市
            result.put("country", NetworkUtils.getCountry());
            result.put("inviteCode", profile.getInviteCode()); // 邀请码
            result.put("pushStatus", PushSettings.isNotificationEnabled(activity) ? "1" : "0"); // 推送状态
            result.put("isAccountBindWx", profile.isAccountBindWx()); // 是否绑定微信
            result.put("verifyCode", VerifyConfig.isVerifyCodeEnabled() ? "1" : "0");
            result.put("appsubid", NetworkUtils.getAppSubId());
            //背景音乐开关
            result.put("bgmOnoff", PrefsCache.getBoolean("key_bg_music", true) ? "1" : "0");
            //声音开关
            result.put("soundOnoff", PrefsCache.getBoolean("key_drink_music", true) ? "1" : "0");
            //是否首次打开
            result.put("isFirstOpen", FirstOpenChecker.isFirstOpen() ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 獲取網絡狀態
     */
    @JavascriptInterface
    public JSONObject getNetworkStatusSync(JSONObject map) {
        JSONObject result = new JSONObject();
        try {
            String code = NetworkUtils.getNetworkStatus();
            result.put("status", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取轮询数据
     */
    @JavascriptInterface
    public void getPollingDataAsync(JSONObject map, CallbackResult callback) {
        // Sends whatever PollingData.latestData holds at the moment of the call; nothing here
        // refreshes it first.
        callback.success(PollingData.latestData);
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void goBackAsync(JSONObject map, CallbackResult callback) {
        // Finishes the host Activity; the callback is not invoked.
        activity.finish();
    }

    /**
     * 跳转系统通知设置页面
     */
    @JavascriptInterface
    public void goPushViewAsync(JSONObject map, CallbackResult callback) {
        PushSettings.openNotificationSettings(activity);
    }

    /**
     * 跳转去登陆页面
     */
    @JavascriptInterface
    public void goToViewLoginSync(JSONObject map) {
        // 跳转到登录页面
        LoginActivity.launch(activity);
    }

    /**
     * 调用本地接口结束 loading
     */
    @JavascriptInterface
    public void h5LoadFinishSync(JSONObject map) {
        // Posts event code 10 through EventCenter, paired with the 9 that startLoadingSync posts;
        // listeners elsewhere act on the code.
        EventCenter.getInstance().post(10);
    }

    /**
     * 安装应用
     */
    @JavascriptInterface
    public void installAppV2Async(JSONObject map, CallbackResult callback) {
        try {
            JSONObject infoJson = map.optJSONObject("params");
            if (null != infoJson) {
                String apkPath = infoJson.optString("apkPath");
                String packageName = infoJson.optString("package_name");
                // apkPath and package_name go unchanged from the page to DownloadManager.install;
                // a missing params object skips the install.
                DownloadManager.getInstance().install(activity, apkPath, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请状态更新
     */
    @JavascriptInterface
    public void inviteStatusUpdateSync(JSONObject map) {
        UserSession profile = UserSession.getInstance(activity);
        // Only raises the flag; nothing in this class clears it.
        profile.setInviteStatusUpdated(true);
    }

    /**
     * 接口转发
     */
    @JavascriptInterface
    public void nativeRequestAsync(JSONObject map, CallbackResult callback) {
        // The whole request, not just params, is passed on along with the callback, so any reply
        // must come from WhitelistedRequests.
        WhitelistedRequests.sendRequest(map, callback);
    }

    /**
     * 在线使用皮肤
     */
    @JavascriptInterface
    public void onlineSkinAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.getJSONObject("params");
            if (null != params) {
                int mode = params.optInt("mode");
                String skinId = params.optString("skinID");

                if (1 == mode) {
                    // 在线资源的皮肤需已解锁才可使用
                    List<MuYuSkinBean> allSkin = MuYuManager.getInstance().getSkinList();
                    for (MuYuSkinBean muYuSkinBean : allSkin) {
                        // Same flow as changeSkinAsync, except a matching skin is applied only if
                        // it is not an online resource or is already unlocked. A locked online
                        // skin is skipped and the scan goes on, so the current skin usually stays.
                        if (TextUtils.equals(muYuSkinBean.getSkinId(), skinId) && (!muYuSkinBean.isOnlineRes() || muYuSkinBean.isUnlock())) {
                            MuYuManager.getInstance().setCurrentSkin(muYuSkinBean);
                            break;
                        }
                    }
                    // Called even when no skin was applied.
                    MuYuManager.getInstance().registerCallback();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开小程序
     */
    @JavascriptInterface
    public void openLiteAppAsync(JSONObject map, CallbackResult callback) {
        JSONObject params = map.optJSONObject("params");
        // No reply is sent when params is missing; otherwise sendLiteAppResult always answers.
        if (null != params) {
            String path = params.optString("path");
            String originalId = params.optString("originalId");
            sendLiteAppResult(callback, path, originalId);
        }
    }

    /**
     * 打开新的H5页面
     */
    @JavascriptInterface
    public void openNewWebViewAsync(JSONObject map, CallbackResult callback) {
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            // The keys url, title_bar_bg and title_bar_back are the contract with the page that
            // openH5WithBundle opens; optBoolean turns a missing back into false.
            Bundle bundle = new Bundle();
            bundle.putString("url", params.optString("url"));
            String color = params.optString("barColor");
            bundle.putString("title_bar_bg", color);
            boolean back = params.optBoolean("back");
            bundle.putBoolean("title_bar_back", back);
            PageNavigator.openH5WithBundle(activity, bundle);
        }
    }

    /**
     * 角色形象设置
     */
    @JavascriptInterface
    public void openSetCharacterAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.getJSONObject("params");
            if (null != params) {
                // The page's "id" field is passed as the character setting type.
                int type = params.optInt("id");
                String middleTitle = params.optString("middle_title");
                CharacterManager.getInstance().openCharacterSetting(activity, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void savePictureAsync(JSONObject map, CallbackResult callback) {
        // PictureSaver receives the whole request and the callback, so parsing and replying both
        // happen there.
        new PictureSaver(activity, map, callback).save();
    }

    /**
     * 設置修改金幣的狀態
     */
    @JavascriptInterface
    public void setAccountGoldInfoSync(JSONObject map) {
        try {
            JSONObject params = map.optJSONObject("params");
            // Only the exact string "1" sets the flag; any other value, including a missing field,
            // clears it. A missing params object throws here instead, and the catch leaves the
            // flag untouched.
            boolean change = "1".equals(params.optString("moneyChange"));
            GoldManager.getInstance().setGoldChanged(change);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景
     */
    @JavascriptInterface
    public void setBgAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.getJSONObject("params");
            if (null != params) {
                int id = params.optInt("id");
                CharacterManager.getInstance().setBackground(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 設置緩存
     */
    @JavascriptInterface
    public void setCacheSync(JSONObject map) {
        try {
            JSONObject params = map.optJSONObject("params");
            String key = params.optString("key");
            String value = params.optString("value");
            String bindAccid = params.optString("bindAccid");
            // Same key rule as getCacheSync; changing one without the other leaves stored values
            // unreachable.
            String offsetKey = key;
            if("1".equals(bindAccid) && NetworkUtils.isLogin()){
                offsetKey += NetworkUtils.getAccid();
            }
            CacheManager.getInstance().putString(offsetKey, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 設置VIP狀態
     */
    @JavascriptInterface
    public void setVipSync(JSONObject map) {
        try {
            UserSession profile = UserSession.getInstance(activity);
            // Always sets VIP to true; the request content is not read.
            profile.setVip(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareAsync(JSONObject map, CallbackResult callback) {
        // ShareHelper receives the full request but not the callback, so no reply is sent from
        // here.
        new ShareHelper().share(activity, map);
    }

    /**
     * 調用本地接口開啟 loading
     */
    @JavascriptInterface
    public void startLoadingSync(JSONObject map) {
        // Posts code 9, the start counterpart of the 10 posted by h5LoadFinishSync.
        EventCenter.getInstance().post(9);
    }

    /**
     * 获取是否安装应用信息
     */
    @JavascriptInterface
    public void toGetAppInstallStatusAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.optJSONObject("params");
            InstallStatusChecker installStatusChecker = new InstallStatusChecker();
            // params may be null when passed to the checker. Its result goes back as success,
            // while a thrown exception leaves the page without a reply.
            JSONObject results = installStatusChecker.check(params);
            callback.success(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开其他 APP
     */
    @JavascriptInterface
    public void toOpenAppAsync(JSONObject map, CallbackResult callback) {
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            String url = params.optString("url");
            String pkgName = params.optString("pkgName");
            String needAwakeLog = params.optString("needAwakeLog");
            boolean success;
            // A non-empty url wins and pkgName is ignored; the app is launched by package name
            // only when no url is given.
            if (!TextUtils.isEmpty(url)) {
                success = PageNavigator.openUri(activity, url);
            } else {
                success = PageNavigator.launchApp(activity, pkgName);
            }
            // On success, complete answers with no data; on failure, the fixed message goes out
            // through fail.
            if (success) {
                callback.complete();
            } else {
                callback.fail("唤醒失败");
            }
        }
    }

    /**
     * 弹 toast 提示
     */
    @JavascriptInterface
    public void toastAsync(JSONObject map, CallbackResult callback) {
        // As in copyAsync, an empty msg shows nothing, and a missing params object does nothing.
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            String msg = params.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }
    }

    /**
     * 活动上报
     */
    @JavascriptInterface
    public void uploadActivityLogAsync(JSONObject map, CallbackResult callback) {
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            String actEntryId = params.optString("actentryid");
            String acttype = params.optString("acttype");
            String actId = params.optString("actid");
            String materialId = params.optString("materialid");
            String actOpt = params.optString("type");
            // The page's "type" field becomes the last argument, after the material id.
            Analytics.reportActivity(actEntryId, acttype, actId, "", materialId, actOpt);
        }
    }

    /**
     * 错误日志上传
     */
    @JavascriptInterface
    public void uploadErrorLogAsync(JSONObject map, CallbackResult callback) {
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            // Keys are read exactly as the page spells them, for example "socketype" and
            // "errormsg".
            String socketType = params.optString("socketype");
            String errorInterfaceUrl = params.optString("errorInterfaceUrl");
            String errorMsg = params.optString("errormsg");
            ErrorLogger.upload(socketType, errorInterfaceUrl, errorMsg);
        }
    }

    /**
     * 注销账号
     */
    @JavascriptInterface
    public void userLogOffAsync(JSONObject map, CallbackResult callback) {
        // Logs out before restarting the main page, so the restart happens after the session is
        // cleared; the success toast comes last.
        UserSession.getInstance(activity).logout();
        PageNavigator.restartMain();
        ToastUtils.showRes(R.string.account_cancellation_success);
    }

    /**
     * H5页面通知
     */
    @JavascriptInterface
    public void userPagePathAsync(JSONObject map, CallbackResult callback) {
        JSONObject params = map.optJSONObject("params");
        if (null != params) {
            // Overwrites pageId on every report; getPageId returns the latest one.
            pageId = params.optString("id");
        }
    }

    /**
     * 微信授权
     */
    @JavascriptInterface
    public void wxAuthorizeAsync(JSONObject map, CallbackResult callback) {

        // 唤起微信授权并返回用户信息
        LoginManager.getInstance().authorize(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginInfo info) {
                // Only this success path answers the page, with name, icon, openId and unionID; a
                // JSONException while building the object leaves the page without a reply.
                JSONObject json = new JSONObject();
                try {
                    json.put("name", info.getNickname());
                    json.put("icon", info.getFigureurl());
                    json.put("openId", info.getOpenId());
                    json.put("unionID", info.getUnionid());

                    callback.success(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors send no reply to the page.
            @Override
            public void onLoginError(int typeErr, int retCode, String msg) {
            }
        });
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void wxPayAsync(JSONObject map, CallbackResult callback) {
        try {
            JSONObject params = map.optJSONObject("params");
            if (null != params) {
                String partnerId = params.optString("partnerid");
                String prepayId = params.optString("prepayid");
                String noceStr = params.optString("noncestr");
                String timeStamp = params.optString("timestamp");
                String sign = params.optString("sign");
                String packageValue = params.optString("packageValue");
                String resultBase64 = params.optString("wx_result_url");
                WeChatPayHelper weChatPayHelper = new WeChatPayHelper();
                // pay receives the six WeChat fields from params; its result decides between a
                // retry toast and storing the result URL.
                boolean result = weChatPayHelper.pay(partnerId, prepayId, noceStr, timeStamp, sign, packageValue);
                if (!result) {
                    ToastUtils.show("唤醒微信失败,请重试");
                } else {
                    // On success the in-progress flag is reset, and wx_result_url, sent
                    // Base64-encoded, is decoded with the platform default charset into resultUrl.
                    // Invalid Base64 throws IllegalArgumentException after the flag is reset, and
                    // the catch leaves resultUrl unchanged.
                    WeChatPayHelper.payInProgress = false;
                    String url = new String(Base64.decode(resultBase64, Base64.DEFAULT));
                    WeChatPayHelper.resultUrl = url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
