/*
 * Owns the home screen's page list and which page is current, and forwards skin and charm updates
 * to the attached view. The list is built on the first getFragments call and then changed in place
 * when the incense switch flips (event 7); selectScene moves focus between pages. Listeners are
 * added in the constructor and removed in destroy, which also sets view to null so later callbacks
 * go nowhere.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.drarelin.business.charm.bean.LuckCharmBean;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.manager.MuyuDataManager;
import com.drarelin.business.main.manager.XiangManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.main.view.pager.FloatingPager;
import com.drarelin.business.main.view.pager.FozhuPager;
import com.drarelin.business.main.view.pager.MuyuPager;
import com.drarelin.business.main.view.pager.ShaoXiangPager;
import com.drarelin.business.setting.bean.MuYuSkinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's scenes: builds the pages once (wooden fish, prayer beads and, unless hidden,
 * incense), switches between them and passes skin and charm news on to the view.
 */
public class MainPresenter {
    /**
     * Scene keys in page order; a key's index is also its page's index in pages.
     */
    private static final String[] SCENE_KEYS = {"_Muyu", "_Fozhu", "_Shaoxiang"};

    private final MainActivity activity;
    private final List<FloatingPager> pages = new ArrayList<>();
    private ShaoXiangPager incensePage;
    private MainView view;
    /**
     * Stays -1 until the first selectScene, so before then currentPage is null and onResume and
     * onPause do nothing.
     */
    private int currentIndex = -1;

    private final KnockListener knockListener = new KnockListener() {
        @Override
        public void onKnockCountChanged(long sumKnockCount, long todayKnockCount) {
        }

        @Override
        public void onSkinChanged(MuYuSkinBean skin) {
            if (view != null) {
                view.onSkinChanged(skin);
            }
        }

        @Override
        public void onAutoKnockModelChanged(boolean autoKnock) {
        }
    };

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        // Registered here and removed only in destroy, so destroy must run when the screen goes
        // away.
        MuYuManager.getInstance().addListener(knockListener);
        // Observed with the activity as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed.
        CharmDataManager.getInstance().getLuckCharm().observe(activity, new Observer<LuckCharmBean>() {
            @Override
            public void onChanged(LuckCharmBean charm) {
                if (view != null) {
                    view.onCharmStatus(charm);
                }
            }
        });
    }

    public void attachView(MainView view) {
        this.view = view;
    }

    /**
     * The one page list, kept for the adapter's lifetime.
     */
    public List<FloatingPager> getFragments() {
        // Building only when the list is empty keeps the same page objects across calls; incense
        // is appended unless the remote switch hides it.
        if (pages.isEmpty()) {
            pages.add(new MuyuPager(activity, SCENE_KEYS[0]));
            pages.add(new FozhuPager(activity, SCENE_KEYS[1]));
            updateIncensePage();
        }
        return pages;
    }

    public void selectScene(String key) {
        int index = 0;
        // An unknown key leaves index at 0, so it selects the wooden fish page.
        for (int i = 0; i < SCENE_KEYS.length; i++) {
            if (SCENE_KEYS[i].equals(key)) {
                index = i;
            }
        }
        // Asking for incense while it is hidden, with two pages, changes nothing.
        if (index >= pages.size()) {
            return;
        }
        FloatingPager old = currentPage();
        currentIndex = index;
        if (view != null) {
            view.onTabSelected(index);
        }
        // Reselecting the current page skips the focus loss but still tells the page it is
        // visible.
        if (old != null && old != currentPage()) {
            old.onFocusChanged(false);
        }
        currentPage().onVisibilityChanged(true);
    }

    public void updateKnockCount(long count, long sumCount) {
        // Both counts are ignored here; the data manager reloads on its own.
        MuyuDataManager.Companion.getInstance().refresh();
    }

    public void onMessage(MessageEvent event) {
        if (event.getType() == 7) {
            updateIncensePage();
        }
    }

    public void onResume() {
        FloatingPager page = currentPage();
        if (page != null) {
            page.onVisibilityChanged(true);
        }
    }

    public void onPause() {
        FloatingPager page = currentPage();
        if (page != null) {
            page.onFocusChanged(false);
        }
    }

    /**
     * The managers outlive the screen: the pages stop listening, or a screen opened later would have
     * each knock and each burn handled (and the burn recorded) once more per old page.
     */
    public void destroy() {
        MuYuManager.getInstance().removeListener(knockListener);
        for (FloatingPager page : pages) {
            if (page instanceof KnockListener) {
                MuYuManager.getInstance().removeListener((KnockListener) page);
            }
            if (page instanceof MuyuCountListener) {
                KnockManager.getInstance().unregisterListener((MuyuCountListener) page);
            }
        }
        // The incense page is unregistered even after it was removed from the list, because the
        // field still holds it.
        if (incensePage != null) {
            XiangManager.Companion.getInstance().removeListener(incensePage);
        }
        view = null;
    }

    private FloatingPager currentPage() {
        return currentIndex >= 0 && currentIndex < pages.size() ? pages.get(currentIndex) : null;
    }

    /**
     * Adds or removes the incense page at the end of the list as the remote switch says.
     */
    private void updateIncensePage() {
        boolean hidden = MenuRepository.isSceneHidden();
        // If incense is current when it gets hidden, the wooden fish page is selected first, so
        // the incense page loses focus before it leaves the list.
        if (hidden && pages.size() > 2) {
            if (currentIndex == 2) {
                selectScene(SCENE_KEYS[0]);
            }
            pages.remove(2);
        } else if (!hidden && pages.size() == 2) {
            // The page object is reused when shown again, so only one incense page is ever made
            // and destroy can always reach it.
            if (incensePage == null) {
                incensePage = new ShaoXiangPager(activity, SCENE_KEYS[2]);
            }
            pages.add(incensePage);
        }
    }
}
