package unnamed;

import android.content.Context;

/**
 * 统一的 userId 获取帮助类
 */
public class UserIdHelper {
    
    /**
     * 获取当前用户 userId，如果用户信息不可用或 userId 为空，返回默认值
     * @param context Context
     * @return userId 或默认值 "ffffffffffffffffffffffff"
     */
    public static String getUserIdOrDefault(Context context) {
        UserInfo2 userInfo = UserInfoCache.getUserInfo(context);
        // Falls back to the fixed placeholder below when no user info is cached or its id is
        // empty.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserId())) {
            return userInfo.getUserId();
        }
        return "ffffffffffffffffffffffff";
    }
}
