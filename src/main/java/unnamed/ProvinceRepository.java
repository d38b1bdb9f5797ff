/*
 * Static aliases over LocationHelper, under the names the side menu uses.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.business.ranklist.bean.ProvinceBean;

/**
 * The province store (LocationHelper) under the names the side menu uses.
 */
public class ProvinceRepository {
    /**
     * This is the same LiveData instance, not a copy, so observers here see every value set there.
     */
    public static final MutableLiveData<ProvinceBean> provinceData = LocationHelper.currentProvince;

    public static ProvinceBean currentProvince() {
        return LocationHelper.getCurrentLocation();
    }

    public static String formatNumber(String number) {
        return LocationHelper.formatScore(number);
    }
}
