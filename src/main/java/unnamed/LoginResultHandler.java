/*
 * Turns a login response into a stored account. handleLoginResult rejects null inputs, tags a
 * MessageEvent with type 3 for a new user or type 2 for a returning one (also flagging user status
 * for refresh), then calls saveLoginInfo. saveLoginInfo builds per-platform LoginInfo entries and
 * an AccountInfo from the response, keeps sex and age from the stored account for type 3 events,
 * saves it with the event, and then checks for a per-account QR code file. buildRequestParams
 * separately merges the base and extra network parameters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.drarelin.business.app.account.bean.AccountInfo;
import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.login.bean.LoginResponseInfo;
import com.xm.xmcommon.XMCommonManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginResultHandler {

    /**
     * 构造请求参数
     *
     * @return 请求参数 Map
     */
    protected Map<String, String> buildRequestParams() {
        // Extra params are added after the base ones, so on a shared key the extra value wins.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.putAll(NetworkUtils.getBaseParams());
        requestParams.putAll(NetworkUtils.getExtraParams());
        return requestParams;
    }

    /**
     * 登录成功后处理逻辑
     *
     * @param context  上下文
     * @param response 登录返回信息
     * @param type     登录类型
     * @param isNewUser 是否为新用户
     * @param params   登录请求参数
     */
    protected void handleLoginResult(Context context,
                                     LoginResponseInfo response,
                                     int type,
                                     boolean isNewUser,
                                     LoginRequestParams params) {
        // Any null input ends the call without saving anything or sending an event.
        if (context == null || response == null || params == null) {
            return;
        }

        MessageEvent event = new MessageEvent();

        if (isNewUser) {
            event.setType(3);
        } else {
            event.setType(2);
            UserStatusManager.getInstance().setNeedRefresh(true);
        }

        saveLoginInfo(context, response, type, event);
    }

    /**
     * Public entry that returns silently when the response has no data or no user info;
     * responseInfo itself must not be null.
     */
    public void saveLoginInfo(Context context, LoginResponseInfo responseInfo, int platformType, MessageEvent event) {
        LoginResponseInfo.DataBean data = responseInfo.getData();
        if (data == null) return;

        LoginResponseInfo.DataBean.UserinfoBean userInfo = data.getUserinfo();
        if (userInfo == null) return;

        List<LoginResponseInfo.DataBean.UserinfoBean.InfoBean> infoList = userInfo.getInfo();
        Map<Integer, LoginInfo> loginInfoMap = new HashMap<>();

        if (infoList != null) {
            // One LoginInfo per entry, keyed by the parsed user type; two entries with the same
            // user type leave only the later one in the map.
            for (LoginResponseInfo.DataBean.UserinfoBean.InfoBean info : infoList) {
                int gender = IntParser.parse(info.getSex());
                int platform = IntParser.parse(info.getUsertype());

                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setNickname(info.getNickname());
                loginInfo.setFigureurl(info.getFigureurl());
                loginInfo.setAccount(info.getAccountname());
                loginInfo.setSex(gender);
                loginInfo.setPlatform(platform);
                loginInfo.setRegDate(info.getCreatetime());

                loginInfoMap.put(platform, loginInfo);
            }
        }

        AccountInfo accountInfo = new AccountInfo(loginInfoMap, platformType);
        accountInfo.setOnLine(true);
        accountInfo.setLoginToken(data.getLogin_token());
        accountInfo.setTsid(data.getTsid());
        accountInfo.setInviteCode(data.getInvite_code());
        accountInfo.setAccid(userInfo.getAccid());
        accountInfo.setMid(userInfo.getMid());
        accountInfo.setMobile(userInfo.getMobile());

        // Server flags count as true only for the exact string "1"; "0", "true" or null all give
        // false.
        boolean showFeedback = "1".equals(data.getTanchuan_sataus());
        accountInfo.setShowFeedBackDialog(showFeedback);

        boolean haveInvited = "1".equals(data.getHave_invited());
        if (haveInvited) {
            accountInfo.setHaveInvited(true);
            // Invite info is cleared only when the response says the user has been invited.
            XMCommonManager.getInstance().clearInviteInfoAfterLogin();
        } else {
            accountInfo.setHaveInvited(false);
        }

        boolean isVip = "1".equals(data.getVip_status());
        if (isVip) {
            accountInfo.setVip(true);
        } else {
            accountInfo.setVip(false);
        }

        boolean isFirstLogin = "1".equals(data.getFirst_login());
        accountInfo.setFirstLogin(isFirstLogin);

        // The stored account is read before the new one is saved, so it still holds the previous
        // values.
        AccountInfo oldInfo = AccountStore.getInstance(context).getAccountInfo();

        int eventType = event.getType();
        // For a type 3 event the new account takes sex and age from the previous stored account,
        // if there is one.
        if (oldInfo != null && eventType == 3) {
            accountInfo.setSex(oldInfo.getSex());
            accountInfo.setAge(oldInfo.getAge());
        }

        AccountStore.getInstance(context).saveAccountInfo(accountInfo, event);

        ensureQrCode(context, userInfo.getAccid());
    }

    /**
     * Uses accid/qrcode.png under the app's files directory; a null accid gives a directory named
     * "null". When the file is missing, the QR url stored in AccountStore is loaded as a bitmap.
     */
    private void ensureQrCode(Context context, String accid) {
        String basePath = context.getFilesDir().getPath();
        File dir = new File(basePath + "/" + accid);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String filePath = dir.getAbsolutePath() + "/qrcode.png";
        File qrCodeFile = new File(filePath);

        if (!qrCodeFile.exists()) {
            DimenUtil.dpToPx(200);
            String qrUrl = AccountStore.getInstance(context).getQrCodeUrl();

            ImageLoader.loadBitmap(context, qrUrl, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

}
