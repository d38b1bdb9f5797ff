/*
 * Keeps the chosen province in preferences and mirrors it in a LiveData, which is seeded from the
 * stored name when the class loads; saveLocation writes to both. It also holds two unrelated
 * helpers: one reads an asset file as text, the other shortens large merit counts with 万 and 亿.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.business.ranklist.bean.ProvinceBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The province store: the province the user chose (kept in PrefsCache) and a LiveData that follows
 * it. LocationStore is another name for it.
 */
public class LocationHelper {
    private static final String KEY_PROVINCE = "key_select_province";

    /**
     * Built once at class load from the stored name, so an empty name stands for "no choice yet".
     */
    public static final MutableLiveData<ProvinceBean> currentProvince =
            new MutableLiveData<>(new ProvinceBean(PrefsCache.getString(KEY_PROVINCE, "")));

    /** Never null; the name is empty while no province was chosen. */
    public static ProvinceBean getCurrentLocation() {
        ProvinceBean bean = currentProvince.getValue();
        return bean == null ? new ProvinceBean("") : bean;
    }

    public static void saveLocation(ProvinceBean bean) {
        // A null argument is stored as an empty province rather than rejected.
        ProvinceBean saved = bean == null ? new ProvinceBean("") : bean;
        PrefsCache.putString(KEY_PROVINCE, saved.getName());
        // setValue on the main thread, so a reader right after this sees the new province.
        MainThread.runOnMain(() -> currentProvince.setValue(saved));
    }

    /** The text of an asset file, "" when it cannot be read. */
    public static String readLocationFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is copied as it is read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Merit numbers: "12345" -> "1.2万", "123456789" -> "1.2亿". */
    public static String formatScore(String score) {
        double value;
        try {
            value = Double.parseDouble(score);
        } catch (Exception e) {
            // Non-numeric text comes back unchanged; null also fails parsing and becomes "0".
            return score == null ? "0" : score;
        }
        if (value >= 100000000d) {
            return trim(value / 100000000d) + "亿";
        }
        if (value >= 10000d) {
            return trim(value / 10000d) + "万";
        }
        // Below 10000 the fraction is cut off, so "99.9" gives "99".
        return String.valueOf((long) value);
    }

    private static String trim(double value) {
        // Rounds down to one decimal rather than to the nearest: 1.2345 × 10 = 12.345, floored to
        // 12, giving "1.2". For 10000 the value 1.0 prints "1.0", and dropping the trailing ".0"
        // gives "1万".
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
