/*
 * Builds and posts the login form from LoginInfo plus app-wide fields. LoginRequestCallback
 * handles the reply and calls back into handleLoginResponse for code "0". The activity field is
 * read by that callback for strings and dialogs. ReRegisterDialogListener calls submitLogin again
 * after the user confirms.
 */
package unnamed;

import android.app.Activity;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.login.bean.LoginResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginRequester extends LoginResultHandler {
    Activity activity;

    public LoginRequester(Activity activity) {
        this.activity = activity;
    }

    final void handleLoginResponse(LoginResponseInfo bean, int type) {
        // A response without data is ignored silently; the caller still reports success.
        if(bean.getData() == null) {
            return;
        } else {
            // Passes the stored result to the inherited handler with caching skipped for the
            // follow-up request.
            RequestOptions options = new RequestOptions.Builder().setSkipCache(true).build();
            super.handleLoginResult(activity, bean, type, false, options);
        }
    }

    public void submitLogin(LoginInfo loginInfo, LoginListener loginListener) {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", loginInfo.getUnionid());
        map.put("openid", loginInfo.getOpenId());
        map.put("usertype", String.valueOf(loginInfo.getPlatform()));
        map.put("sex", String.valueOf(loginInfo.getSex()));
        map.put("figureurl", loginInfo.getFigureurl());
        map.put("nickname", loginInfo.getNickname());
        // Set to "1" by ReRegisterDialogListener before it resubmits the same LoginInfo.
        map.put("re_register_confirm", loginInfo.getReRegister());
        map.put("from_visitor", NetworkUtils.getVisitorFlag());
        map.put("invitecode", NetworkUtils.getInviteCode());
        map.put("from", NetworkUtils.getFromSource());
        // Added last, so any key from buildRequestParams overwrites the same-named entry set
        // above.
        map.putAll(buildRequestParams());

        XmHttp.postParams(ApiUrls.ACCOUNT_LOGIN,
                map, new LoginRequestCallback(this, loginInfo, loginListener));
    }
}
