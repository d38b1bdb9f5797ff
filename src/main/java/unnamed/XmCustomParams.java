/*
 * Supplies user fields to the implemented interface, reading them from UserManager on every call.
 * Sex, birthday and platform id always return null, and isVisitor always returns false.
 */
package unnamed;

import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义参数收集
 */
public class XmCustomParams implements IXMCustomParams {

  @Override
  public String getAccid() {
    return UserManager.getInstance(AppGlobals.getContext()).getAccid();
  }

  @Override
  public Map<String, String> getExtraUserInfoMap() {
    HashMap<String, String> extraData = new HashMap<>();
    // A new map on each call; the device id goes in under "dyqid" only when not blank, otherwise
    // the map is empty.
    String dyqid = DeviceIdReader.read(AppGlobals.getApplication());
    if (!TextHelper.isBlank(dyqid)) {
      extraData.put("dyqid", dyqid);
    }
    return extraData;
  }

  @Override
  public String getMuid() {
    return UserManager.getInstance(AppGlobals.getContext()).getMuid();
  }

  @Override
  public String getMobile() {
    return UserManager.getInstance(AppGlobals.getContext()).getMobile();
  }

  @Override
  public String getUserType() {
    String userType = "";
    int type = UserManager.getInstance(AppGlobals.getContext()).getUserType();
    // Negative types map to an empty string, e.g. 3 gives "3" and -1 gives "".
    if (type >= 0) {
      userType = String.valueOf(type);
    }
    return userType;
  }

  @Override
  public String getSex() {
    return null;
  }

  @Override
  public String getBirthday() {
    return null;
  }

  @Override
  public String getPlatformId() {
    return null;
  }

  @Override
  public String getLoginToken() {
    return UserManager.getInstance(AppGlobals.getContext()).getLoginToken();
  }

  @Override
  public String getRegisterTime() {
    return UserManager.getInstance(AppGlobals.getContext()).getRegisterTime();
  }

  @Override
  public boolean isVisitor() {
    return false;
  }

}
