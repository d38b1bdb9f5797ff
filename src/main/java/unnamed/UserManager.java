package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.drarelin.business.app.account.bean.AccountInfo;
import com.drarelin.business.app.account.bean.LoginInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The one account store: the AccountInfo saved after a login, kept (serialized) in PrefsCache.
 * AccountStore, AccountManager, UserSession and LoginInfoDao are other names for it.
 */
public class UserManager {
    /** usertype of a visitor (guest) account; 2 = WeChat, 3 = QQ. */
    public static final int PLATFORM_VISITOR = 1;
    private static final String KEY_ACCOUNT = "key_account_info";

    private static UserManager instance;
    // Static, so every name of the store (the subclasses) shares one account; re-read when the stored text changes.
    private static AccountInfo accountInfo;
    private static String storedText;

    protected UserManager() {
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public AccountInfo getAccountInfo() {
        synchronized (UserManager.class) {
            String text = PrefsCache.getString(KEY_ACCOUNT, null);
            if (!java.util.Objects.equals(text, storedText)) {
                storedText = text;
                accountInfo = read(text);
            }
            return accountInfo;
        }
    }

    /** Stores the account and posts the event (2 = returning user, 3 = new user). */
    public void saveAccountInfo(AccountInfo info, MessageEvent event) {
        synchronized (UserManager.class) {
            accountInfo = info;
            storedText = write(info);
            PrefsCache.putString(KEY_ACCOUNT, storedText);
        }
        if (event != null) {
            EventCenter.getInstance().post(event);
        }
    }

    private void save() {
        saveAccountInfo(getAccountInfo(), null);
    }

    /** Ends the session: the account stays cached but offline (AccountInfo.isOnLine), so it is no longer logged in. */
    public void logout() {
        AccountInfo info = getAccountInfo();
        if (info != null) {
            info.setOnLine(false);
            save();
        }
    }

    /** The server sends no QR code address, so there is none to load. */
    public String getQrCodeUrl() {
        return null;
    }

    public AccountInfo getCachedInfo() {
        return getAccountInfo();
    }

    public boolean isLoggedIn() {
        AccountInfo info = getAccountInfo();
        return info != null && info.isOnLine() && !TextUtils.isEmpty(info.getLoginToken());
    }

    public String getLoginToken() {
        AccountInfo info = getAccountInfo();
        return info == null ? "" : nonNull(info.getLoginToken());
    }

    /** The current platform, -1 when nobody is logged in. */
    public int getUserType() {
        AccountInfo info = getAccountInfo();
        return info == null ? -1 : info.getCurPlatform();
    }

    public String getAccid() {
        AccountInfo info = getAccountInfo();
        return info == null ? "" : nonNull(info.getAccid());
    }

    public String getMuid() {
        AccountInfo info = getAccountInfo();
        return info == null ? "" : nonNull(info.getMid());
    }

    public String getMobile() {
        AccountInfo info = getAccountInfo();
        return info == null ? "" : nonNull(info.getMobile());
    }

    public String getInviteCode() {
        AccountInfo info = getAccountInfo();
        return info == null ? "" : nonNull(info.getInviteCode());
    }

    public String getRegisterTime() {
        LoginInfo login = getCurrentLoginInfo();
        return login == null ? "" : nonNull(login.getRegDate());
    }

    public boolean shouldShowFeedback() {
        AccountInfo info = getAccountInfo();
        return info != null && info.isShowFeedBackDialog();
    }

    public void setShowFeedback(boolean show) {
        AccountInfo info = getAccountInfo();
        if (info != null) {
            info.setShowFeedBackDialog(show);
            save();
        }
    }

    public void setVip(boolean vip) {
        AccountInfo info = getAccountInfo();
        if (info != null) {
            info.setVip(vip);
            save();
        }
    }

    public boolean isVip() {
        AccountInfo info = getAccountInfo();
        return info != null && info.isVip();
    }

    public void setInviteStatusUpdated(boolean invited) {
        AccountInfo info = getAccountInfo();
        if (info != null) {
            info.setHaveInvited(invited);
            save();
        }
    }

    /** The stored record of one platform, null when that platform is not bound or nobody is signed in. */
    public LoginInfo getLoginInfo(int platform) {
        AccountInfo info = getAccountInfo();
        return info == null || !info.isOnLine() ? null : info.getAccountMap().get(platform);
    }

    public LoginInfo getCurrentLoginInfo() {
        return getLoginInfo(getUserType());
    }

    public boolean isVisitor() {
        return getUserType() == PLATFORM_VISITOR;
    }

    public boolean isTourist() {
        return isVisitor();
    }

    public boolean isGuest() {
        return isVisitor();
    }

    public boolean isAccountBindWx() {
        return getLoginInfo(2) != null;
    }

    public String getNickname() {
        LoginInfo login = getCurrentLoginInfo();
        return login == null ? "" : nonNull(login.getNickname());
    }

    public String getAvatarUrl() {
        LoginInfo login = getCurrentLoginInfo();
        return login == null ? "" : nonNull(login.getFigureurl());
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String write(AccountInfo info) {
        if (info == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(info);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static AccountInfo read(String text) {
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return (AccountInfo) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
