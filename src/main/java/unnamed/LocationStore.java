/*
 * Adds getCurrentProvince to the province store; it returns the same never-null province as
 * getCurrentLocation.
 */
package unnamed;

import com.drarelin.business.ranklist.bean.ProvinceBean;

/** Another name for the province store, LocationHelper. */
public class LocationStore extends LocationHelper {
    public static ProvinceBean getCurrentProvince() {
        return getCurrentLocation();
    }
}
