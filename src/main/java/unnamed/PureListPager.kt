/*
 * A music-list pager fixed to list type 2. Both load calls pass this pager as the receiver of the
 * results. When the model is null, both calls do nothing.
 */
package unnamed

import android.app.Activity
import com.drarelin.business.music.view.BaseMusicListPager

/**
 * The "纯音" (pure music, type 2) tab of the music library.
 */
class PureListPager(activity: Activity, markSelected: Boolean) :
    BaseMusicListPager(activity, markSelected) {

    override fun refreshData() {
        mModel?.loadMusicPage(2, false, this)
    }

    override fun loadMoreData() {
        mModel?.loadMusicPage(2, true, this)
    }
}
