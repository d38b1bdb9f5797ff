/*
 * A single static forwarder: the selected province is whatever LocationHelper reports as the
 * current location.
 */
package unnamed;

import com.drarelin.business.ranklist.bean.ProvinceBean;

/**
 * The province store (LocationHelper) under the name the knock upload uses.
 */
public class ProvinceManager {
    public static ProvinceBean getSelectedProvince() {
        return LocationHelper.getCurrentLocation();
    }
}
