package unnamed;

import com.drarelin.business.app.account.bean.LoginInfo;

public interface LoginListener {
    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginError(int i, int i2, String str);
}
