/*
 * Turns RankNotifier.rankIndex into the text "第N名" and, through the static LOADER listener, fills
 * rankIndex from a fresh province ranking. Both sources are attached in the static block, so they
 * fire only while rankText has active observers.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.drarelin.business.ranklist.bean.ProvinceBean;
import com.drarelin.business.ranklist.bean.RankProvinceBean;

import java.util.List;

/**
 * The side menu's rank line, made from the rank of the user's province (RankNotifier.rankIndex).
 */
public class RankTextHolder {
    public static final MediatorLiveData<String> rankText = new MediatorLiveData<>();

    /** Picks the user's province from the loaded ranking, by the rank list's own-row rule. */
    private static final RankNotifier.Listener LOADER = new RankNotifier.Listener() {
        @Override
        public void onRankLoaded(List<RankProvinceBean> list) {
            // Matching is by substring: the stored province name must contain the row's province,
            // and a later matching row overwrites an earlier one.
            String name = LocationStore.getCurrentProvince().getName();
            for (RankProvinceBean bean : list) {
                if (!TextUtils.isEmpty(name) && name.contains(bean.getProvince())) {
                    // setValue is allowed here because RankNotifier delivers on the main thread.
                    RankNotifier.rankIndex.setValue(bean.getRank());
                }
            }
        }
    };

    static {
        rankText.addSource(RankNotifier.rankIndex, new Observer<String>() {
            @Override
            public void onChanged(String rank) {
                // Example: "12" becomes "第12名"; null or "" clears the line.
                rankText.setValue(rank == null || rank.isEmpty() ? "" : "第" + rank + "名");
            }
        });
        // The ranking is loaded while a rank line is shown, and again when the province changes.
        rankText.addSource(LocationHelper.currentProvince, new Observer<ProvinceBean>() {
            @Override
            public void onChanged(ProvinceBean province) {
                reload();
            }
        });
    }

    /** Sets the rank; null clears it and loads the ranking again for the account now signed in. */
    public static void updateRankText(String rank) {
        // postValue lets any thread call this.
        RankNotifier.rankIndex.postValue(rank);
        if (rank == null) {
            reload();
        }
    }

    private static void reload() {
        // Unregistering first keeps LOADER at one entry; register then starts the load.
        RankNotifier.unregister(LOADER);
        RankNotifier.register(LOADER);
    }
}
