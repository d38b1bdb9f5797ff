/*
 * Adapts a TTCustomController to the live SDK's IHostPermission interface, passing each permission
 * flag and device identifier straight through to the controller. A null controller given to the
 * constructor is replaced by an anonymous TTCustomController, so answers then come from that base
 * type's own methods. getTTLocation does not copy coordinates; it wraps the controller's location
 * provider so each read goes back to it.
 */
package com.bykv.vk.openvk.live.core;

import com.bykv.vk.openvk.TTCustomController;
import com.bytedance.android.live.base.api.IHostPermission;
import com.bytedance.android.live.base.api.LocationProvider;

public class TTHostPermissionInner implements IHostPermission {

  private TTCustomController customController;

  public TTHostPermissionInner(TTCustomController customController) {
    if (customController == null) {
      this.customController = new TTCustomController() {};
    } else {
      this.customController = customController;
    }
  }

  @Override
  public boolean isCanUseLocation() {
    if (customController == null) {
      return true;
    }
    return customController.isCanUseLocation();
  }

  @Override public LocationProvider getTTLocation() {
    if (customController == null) {
      return null;
    }
    com.bykv.vk.openvk.LocationProvider locationProvider =
            customController.getTTLocation();
    // A null provider from the controller gives null instead of an empty wrapper.
    if (locationProvider == null) {
      return null;
    }
    // Each getter reads the controller's provider on every call, so later changes in that provider
    // show through.
    return new LocationProvider() {
      @Override
      public double getLatitude() {
        return locationProvider.getLatitude();
      }

      @Override
      public double getLongitude() {
        return locationProvider.getLongitude();
      }
    };
  }

  @Override
  public boolean alist() {
    if (customController == null) {
      return false;
    }
    return customController.alist();
  }

  @Override
  public boolean isCanUsePhoneState() {
    if (customController == null) {
      return false;
    }
    return customController.isCanUsePhoneState();
  }

  @Override
  public String getDevImei() {
    if (customController == null) {
      return null;
    }
    return customController.getDevImei();
  }

  @Override
  public boolean isCanUseWifiState() {
    if (customController == null) {
      return false;
    }
    return customController.isCanUseWifiState();
  }

  @Override
  public String getMacAddress() {
    if (customController == null) {
      return null;
    }
    return customController.getMacAddress();
  }

  @Override
  public boolean isCanUseWriteExternal() {
    if (customController == null) {
      return false;
    }
    return customController.isCanUseWriteExternal();
  }

  @Override
  public String getDevOaid() {
    if (customController == null) {
      return null;
    }
    return customController.getDevOaid();
  }
}
