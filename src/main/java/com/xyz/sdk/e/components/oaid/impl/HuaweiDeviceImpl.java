/*
 * Reads a device advertising identifier from a vendor service over Binder. isSupported only checks
 * that the vendor package is installed. fetch binds by action plus package, and on connection
 * resolves the AIDL stub class from the app's class path or, if it is missing, from a jar
 * extracted into the cache directory. It then calls asInterface and getIDs through reflection.
 * Success or failure goes to the IOaidCallback, and the connection is unbound as soon as
 * onServiceConnected finishes.
 */
package com.xyz.sdk.e.components.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.FileExtractor;
import unnamed.IOaidCallback;
import unnamed.IOaidProvider;

public class HuaweiDeviceImpl implements IOaidProvider {
    public Context context;

    public HuaweiDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            // A missing package makes getPackageInfo throw, and the catch reports it as
            // unsupported.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return pi != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void fetch(final IOaidCallback callback) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        // Setting the package rather than a full component lets the system pick the matching
        // service inside that package.
        intent.setPackage("com.huawei.hwid");
        try {
            // This only starts the bind. The id is delivered later, through onServiceConnected.
            boolean isBindSuccess = context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        try {
                            Class idSupplierImplClass = Class.forName("com.uodis.opendevice.aidl.OpenDeviceIdentifierService$Stub");
                            bindAidl(HuaweiDeviceImpl.this, idSupplierImplClass, service, callback);
                        } catch (ClassNotFoundException e) {
                            // fall back to the bundled jar when the stub class is missing from the app
                            if ("com.uodis.opendevice.aidl.OpenDeviceIdentifierService$Stub".equals(e.getMessage())) {
                                try {
                                    // The jar is extracted before the loader is created. The cache
                                    // directory doubles as the optimized output path, and the
                                    // context's class loader is the parent so shared types resolve
                                    // against the app.
                                    FileExtractor.extractToCache("oaid.jar", HuaweiDeviceImpl.this.context);
                                    File cacheDir = HuaweiDeviceImpl.this.context.getCacheDir();
                                    final File file = new File(cacheDir, "oaid.jar");
                                    final Class idSupplierImplClass = new DexClassLoader(file.getAbsolutePath(),
                                            HuaweiDeviceImpl.this.context.getCacheDir().getAbsolutePath(), null, HuaweiDeviceImpl.this.context.getClass().getClassLoader())
                                            .loadClass("com.uodis.opendevice.aidl.OpenDeviceIdentifierService$Stub");
                                    bindAidl(HuaweiDeviceImpl.this, idSupplierImplClass, service, callback);
                                } catch (Exception ex) {
                                    callback.onFail(ex);
                                }
                            }
                        } catch (Exception e) {
                            callback.onFail(e);
                        }
                    } finally {
                        // Unbinding in finally runs after both success and failure, so the service
                        // stays bound only for this one callback.
                        HuaweiDeviceImpl.this.context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
            // A refused bind becomes an exception so the outer catch reports it through onFail.
            if (!isBindSuccess) throw new RuntimeException("Huawei bind failed");
        } catch (Exception e) {
            callback.onFail(e);
        }
    }

    /**
     * A static bridge that lets the anonymous ServiceConnection reach the private fetchId.
     */
    public static void bindAidl(HuaweiDeviceImpl impl, Class idSupplierImplClass, IBinder service, IOaidCallback callback) throws Exception {
        impl.fetchId(idSupplierImplClass, service, callback);
    }

    private void fetchId(Class idProviderImplClass, IBinder iBinder, IOaidCallback callback) throws Exception {
        // asInterface is static and is invoked with a null receiver to wrap the binder. A null
        // result is rethrown so the caller reports failure.
        Method asInterface = idProviderImplClass.getMethod("asInterface", android.os.IBinder.class);
        asInterface.setAccessible(true);
        Object iInterface = asInterface.invoke(null, iBinder);
        if (iInterface == null) throw new RuntimeException("Huawei is null");
        Method getID = iInterface.getClass().getMethod("getIDs");
        String id = (String) getID.invoke(iInterface);
        // A null or empty id counts as failure, so onSuccess only receives a non-empty string.
        if (id == null || id.length() == 0) throw new RuntimeException("Huawei ids get failed");
        callback.onSuccess(id);
    }
}
