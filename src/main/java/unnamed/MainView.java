/*
 * Callbacks the home presenter makes into its screen for tab changes, skin changes and luck charm
 * state.
 */
package unnamed;

import com.drarelin.business.charm.bean.LuckCharmBean;
import com.drarelin.business.setting.bean.BaseSkin;

/**
 * What the main presenter asks of the home screen.
 */
public interface MainView {
    void onTabSelected(int position);

    void onSkinChanged(BaseSkin skin);

    void onCharmStatus(LuckCharmBean charm);

    void onCharmLoaded(LuckCharmBean charm);
}
