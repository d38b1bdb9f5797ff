package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * The side menu's rank line, made from the rank of the user's province (RankNotifier.rankIndex).
 */
public class RankTextHolder {
    public static final MediatorLiveData<String> rankText = new MediatorLiveData<>();

    static {
        rankText.addSource(RankNotifier.rankIndex, new Observer<String>() {
            @Override
            public void onChanged(String rank) {
                rankText.setValue(rank == null || rank.isEmpty() ? "" : "第" + rank + "名");
            }
        });
    }

    public static void updateRankText(String rank) {
        RankNotifier.rankIndex.postValue(rank);
    }
}
