package com.tordavex.sdk.tinker.abi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.TinkerRuntimeException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.AbiDetector;

/**
 * Works out which ABI directory of native libraries the installed app actually uses, so that a
 * patch's libraries are installed for that same ABI.
 */
public class AbiResolver {

    /**
     * 用于存放APK中的SO文件名和文件大小
     */
    static class LibEntry {
        String libName;
        long size;

        public LibEntry(String libName, long size) {
            this.libName = libName;
            this.size = size;
        }
    }

    /**
     * ABI名字及其优先级
     */
    private enum Abi {

        /**
         * Higher priority means preferred. x86_64 and mips64 share 5, and x86 and mips share 4, so
         * those pairs compare as equal when sorted.
         */
        ARM64_V8A("arm64-v8a", 8),
        ARMEABI_V7A("armeabi-v7a", 7),
        ARMEABI("armeabi", 6),
        X86_64("x86_64", 5),
        X86("x86", 4),
        MIPS64("mips64", 5),
        MIPS("mips", 4),
        unknown("unknown", 0);

        String abiName;
        int priority;

        Abi(String abiName, int priority) {
            this.abiName = abiName;
            this.priority = priority;
        }

        static Abi[] all() {
            return values().clone();
        }
    }

    /**
     * Used only for logging. Null gives "[]", and every element is followed by a comma:
     * {"x86","armeabi"} gives "[x86,armeabi,]".
     */
    private static String joinAbis(final String... abis) {
        if (abis == null) {
            return "[]";
        }
        final StringBuffer sb = new StringBuffer();
        sb.append('[');
        for (String abi : abis) {
            sb.append(abi);
            sb.append(',');
        }
        sb.append(']');
        return sb.toString();
    }

    /***
     * 如果补丁中包含当前ABI的SO文件，则为该ABI安装补丁库
     * @param context 上下文
     */
    public static void attachPatchNative(Context context) {
        final Tinker tinker = Tinker.with(context);

        if (!tinker.isTinkerLoaded()) {
            return;
        }
        final TinkerLoadResult loadResult = tinker.getTinkerLoadResultIfPresent();
        // A null map means the loaded patch carries no native libraries, so there is nothing to
        // install.
        if (loadResult.libs == null) {
            return;
        }
        final Set<String> patchAbis = new HashSet<>();
        final Set<String> keySet = loadResult.libs.keySet();
        //边界保护，只处理前缀是lib的SO文件
        for (final String lib : keySet) {
            if (lib.startsWith("lib/") && lib.endsWith(".so")) {
                // A limit of 3 keeps the ABI as element 1 even for deeper paths:
                // "lib/arm64-v8a/libfoo.so" gives ["lib", "arm64-v8a", "libfoo.so"].
                patchAbis.add(lib.split("/", 3)[1]);
            }
        }
        final String currentABI = AbiDetector.getInstance().getCurrentAbi();
        TinkerLog.i("Tinker.ReflectLibrary", "attachPatchNative, getCurrentABI:" + currentABI);
        // Nothing is installed when the ABI could not be determined.
        if (currentABI.equals(Abi.unknown.abiName)) {
            TinkerLog.i("Tinker.ReflectLibrary", "currentABI is unknown, just return");
            return;
        }
        // Patch libraries are installed only if the patch has a directory for the ABI the app runs
        // with.
        if (patchAbis.contains(currentABI)) {
            TinkerLoadLibrary.installNavitveLibraryABI(context, currentABI);
        }
    }

    /**
     * Returns a new array with null and empty entries dropped, highest priority first. Names are
     * matched case-insensitively, and names not in Abi get -1, so they sort last:
     * {"x86","arm64-v8a","armeabi"} becomes {"arm64-v8a","armeabi","x86"}.
     */
    private static String[] sortAbis(final String... abis) {
        final List<String> selectedAbiList = new ArrayList<>();
        if (abis != null && abis.length > 0) {
            for (String abi : abis) {
                if (!TextUtils.isEmpty(abi)) {
                    selectedAbiList.add(abi);
                }
            }
        }
        final String[] selectedAbis = selectedAbiList.toArray(new String[selectedAbiList.size()]);
        //按ABI优先级从高到低排序
        Arrays.sort(selectedAbis, new Comparator<String>() {
            @Override
            public int compare(String abi1, String abi2) {
                final Abi[] allAbis = Abi.all();
                int priority1 = -1;
                int priority2 = -1;
                if (abi1.equals(abi2)) {
                    return 0;
                }
                for (int i = 0; i < allAbis.length; i++) {
                    final String abi = allAbis[i].abiName;
                    if (abi.equals(abi1.toLowerCase(Locale.US))) {
                        priority1 = allAbis[i].priority;
                    }
                    if (abi.equals(abi2.toLowerCase(Locale.US))) {
                        priority2 = allAbis[i].priority;
                    }
                    // Stop scanning once both priorities are known.
                    if (priority1 != -1 && priority2 != -1) {
                        break;
                    }
                }
                // Gives descending order. Priorities lie between -1 and 8, so the subtraction
                // cannot overflow.
                return priority2 - priority1;
            }
        });
        return selectedAbis;
    }

    /**
     * Returns the device ABIs sorted by priority. A null or empty array is returned unchanged.
     */
    private static String[] getSupportedAbis() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        if (supportedAbis != null && supportedAbis.length > 0) {
            if (supportedAbis.length == 1) {
                final String abi = supportedAbis[0];
                //只有armeabi-v7a时补充armeabi作为备选
                if (abi != null && Abi.ARMEABI_V7A.abiName.equals(abi.toLowerCase())) {
                    // An armeabi-v7a CPU can also run armeabi code, so armeabi is added as the
                    // second choice.
                    supportedAbis = new String[]{Abi.ARMEABI_V7A.abiName, Abi.ARMEABI.abiName};
                } else {
                    supportedAbis = sortAbis(supportedAbis);
                }
            } else {
                supportedAbis = sortAbis(supportedAbis);
            }
        }
        return supportedAbis;
    }

    /**
     * Maps each ABI directory under lib/ in the APK to its .so names and uncompressed sizes. Any
     * failure while reading becomes a TinkerRuntimeException. A failure to close is only logged.
     */
    private static HashMap<String, ArrayList<LibEntry>> scanApkLibs(final String sourceDir) {
        final HashMap<String, ArrayList<LibEntry>> libAbis = new HashMap<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
            while (entryEnumeration.hasMoreElements()) {
                final ZipEntry zipEntry = entryEnumeration.nextElement();
                if (zipEntry != null) {
                    final String zipEntryName = zipEntry.getName();
                    // Entries whose path climbs out of their directory are ignored.
                    if (zipEntryName.contains("../")) {
                        continue;
                    }
                    if (zipEntryName.startsWith("lib/") && zipEntryName.endsWith(".so")) {
                        final String splits[] = zipEntryName.split("/", 3);
                        final String abi = splits[1];
                        final String libName = splits[2];
                        ArrayList<LibEntry> entries = libAbis.get(abi);
                        if (entries == null) {
                            entries = new ArrayList<>();
                            libAbis.put(abi, entries);
                        }
                        entries.add(new LibEntry(libName, zipEntry.getSize()));
                    }
                }
            }
        } catch (Exception e) {
            throw new TinkerRuntimeException(String.format("getLibraryABIsFromApk file %s fail", sourceDir), e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Log.e("Tinker.ReflectLibrary", sourceDir, e);
                }
            }
        }
        return libAbis;
    }

    /**
     * 根据APK中的SO文件和NativeLibraryDir确定最终使用的ABI
     * @param context 上下文
     * @param systemPreferAbis 系统首选的ABI
     * @return 最终的ABI，找不到时返回null
     */
    private static String resolveFinalAbi(final Context context, final String... systemPreferAbis) {
        if (context == null) {
            TinkerLog.e("Tinker.ReflectLibrary", "getFinalLibraryFromApk, context shouldn't be null!");
            return null;
        }
        final ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            TinkerLog.e("Tinker.ReflectLibrary", "getFinalLibraryFromApk, applicationInfo shouldn't be null");
            return null;
        }
        final HashMap<String, ArrayList<LibEntry>> libAbis = AbiResolver.scanApkLibs(appInfo.sourceDir);
        final Set<String> keySet = libAbis.keySet();
        if (keySet.isEmpty()) {
            return null;
        }
        final String[] apkAbis = keySet.toArray(new String[keySet.size()]);
        TinkerLog.i("Tinker.ReflectLibrary", "getFinalLibraryFromApk, apk abis:" + joinAbis(apkAbis));
        if (apkAbis.length == 1 && apkAbis.length > 0) {
            return apkAbis[0];
        }
        final String[] sortedApkAbis = sortAbis(apkAbis);
        TinkerLog.i("Tinker.ReflectLibrary", "getFinalLibraryFromApk, apk abis after sort:" + joinAbis(sortedApkAbis));
        final File nativeDir = new File(appInfo.nativeLibraryDir);
        if (systemPreferAbis == null && (!nativeDir.exists() || !nativeDir.isDirectory())) {
            // Without an extracted library directory no ABI below can match, so only the system
            // fallback can pick one; without that there is nothing to compare against.
            return null;
        }
        TinkerLog.i("Tinker.ReflectLibrary", "getFinalLibraryFromApk, nativeLibraryDir:" + appInfo.nativeLibraryDir);
        for (String abi : sortedApkAbis) {
            final ArrayList<LibEntry> sourceLibEntries = libAbis.get(abi);
            if (sourceLibEntries != null) {
                //所有SO文件都存在且大小一致才算匹配
                boolean fullMatch = true;
                for (final LibEntry libEntry : sourceLibEntries) {
                    final File libFile = new File(nativeDir, libEntry.libName);
                    // The file length must equal the uncompressed size recorded in the zip. A
                    // single missing or different file rejects the whole ABI.
                    if (!libFile.exists() || !libFile.isFile() || libFile.length() != libEntry.size) {
                        fullMatch = false;
                        break;
                    }
                }
                if (fullMatch) {
                    TinkerLog.i("Tinker.ReflectLibrary", "getFinalLibraryFromApk, found abi:" + abi);
                    return abi;
                }
            }
        }
        if (systemPreferAbis == null) {
            return null;
        }
        // The fallback follows the caller's order, which is sorted by priority.
        for (String abi : systemPreferAbis) {
            if (keySet.contains(abi)) {
                TinkerLog.i("Tinker.ReflectLibrary", "getFinalLibraryFromApk, found abi from system:" + abi);
                return abi;
            }
        }
        return null;
    }

    /****
     * 获取当前使用的ABI
     * @param context 上下文
     * @return currentABI
     */
    public static String getCurrentAbi(Context context) {
        String abi;
        try {
            final String[] systemAbis = AbiResolver.getSupportedAbis();
            abi = AbiResolver.resolveFinalAbi(context, systemAbis);
            if (systemAbis != null && abi == null) {
                abi = systemAbis[0];
            }
            TinkerLog.i("Tinker.ReflectLibrary", "getCurrentABI, final abi:" + abi);
        } catch (Throwable th) {
            abi = Abi.unknown.abiName;
            TinkerLog.printErrStackTrace("Tinker.ReflectLibrary", th, "getCurrentABI exception:");
        }
        return abi;
    }
}
