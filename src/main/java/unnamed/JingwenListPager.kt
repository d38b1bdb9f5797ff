/*
 * Both refresh and load-more ask the model for music type 1. The boolean is false for a fresh
 * first page and true to append the next one.
 */
package unnamed

import android.app.Activity
import com.drarelin.business.music.view.BaseMusicListPager

/**
 * The "经文" (scripture, type 1) tab of the music library.
 */
class JingwenListPager(activity: Activity, markSelected: Boolean) :
    BaseMusicListPager(activity, markSelected) {

    /**
     * A null mModel makes both calls do nothing.
     */
    override fun refreshData() {
        mModel?.loadMusicPage(1, false, this)
    }

    override fun loadMoreData() {
        mModel?.loadMusicPage(1, true, this)
    }
}
