/*
 * Session upkeep helpers: reportSession sends a heartbeat with the login token and user type only
 * for a logged-in user. initManager runs one shared SyncManager, created on first need, but only
 * when no cached user info exists and the network is up.
 */
package unnamed;

import android.content.Context;

/**
 * 心跳工具类
 */
public class UserSessionHelper {

  private static SyncManager manager;

  public static void reportSession(Context context) {
    UserManager userService = UserManager.getInstance(context);
    String loginToken = userService.getLoginToken();
    if (userService.isLoggedIn()) {
      new HeartbeatRequest().send(loginToken, userService.getUserType());
    }
  }

  /**
   * 按需创建管理器并运行。
   */
  public static void initManager() {
    if (UserManager.getInstance(AppGlobals.getContext()).getCachedInfo() != null) {
      return;
    }
    if (NetworkUtils.isOffline()) {
      return;
    }
    if (manager == null) {
      manager = new SyncManager();
    }
    manager.run(null);
  }
}
