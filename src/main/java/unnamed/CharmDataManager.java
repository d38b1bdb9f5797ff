/*
 * Singleton holding the latest charm in a LiveData, so an observer gets the newest value once it
 * becomes active. It also holds a plain int for the ground image.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.business.charm.bean.LuckCharmBean;

/**
 * Keeps the latest luck charm and ground image from the server; the home screen observes the charm.
 */
public class CharmDataManager {
    private static final CharmDataManager INSTANCE = new CharmDataManager();

    private final MutableLiveData<LuckCharmBean> luckCharm = new MutableLiveData<>();
    private int groundImg;

    public static CharmDataManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<LuckCharmBean> getLuckCharm() {
        return luckCharm;
    }

    /**
     * May be called from a network thread.
     */
    public void setLuckCharm(LuckCharmBean charm) {
        // postValue hands the value over to the main thread. If several posts arrive before it
        // runs, observers see only the last one.
        luckCharm.postValue(charm);
    }

    public void setGroundImg(int groundImg) {
        this.groundImg = groundImg;
    }
}
