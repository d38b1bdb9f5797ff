/*
 * Shows a pull-to-refresh, load-more list of MusicMedia rows through a MusicAdapter that shares
 * this pager's mBgmList. Pull and scroll gestures call refreshData and loadMoreData, which do
 * nothing here. Loaded pages come back through onRefreshed and onMoreLoaded, which change mBgmList
 * in place, optionally tick items already in MusicManager's play list, and then redraw. Every
 * change of MusicManager's playing state also redraws all rows, so the playing highlight follows
 * playback.
 */
package com.drarelin.business.music.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarelin.business.main.view.pager.BindingPager
import com.drarelin.business.music.bean.MusicMedia
import com.drarelin.business.music.manager.MusicManager
import com.drarelin.common.view.xrecycleview.XRecyclerViewForFeed
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.PagerBgmListBinding
import unnamed.MusicListCallback
import unnamed.MusicListLoader
import unnamed.MusicMediaListener

abstract class BaseMusicListPager(
    val activity: Activity,
    private val markSelected: Boolean
) : BindingPager<PagerBgmListBinding>(activity), MusicListCallback {
    var mModel: MusicListLoader? = null
    var mIsInit = false

    var mMusicAdapter: MusicAdapter? = null
    /**
     * The adapter holds this same list object, so the list must be changed in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    var mBgmList: MutableList<MusicMedia> = mutableListOf()
    var mIsPause: Boolean = false

    /**
     * Both steps use mViewBinding, so the binding must already exist when this block runs.
     */
    init {
        initAdapter()
        initListeners()
    }

    private fun initListeners() {
        (context as? ComponentActivity)?.let {
            MusicManager.getInstance().playingState.observe(it, Observer<Boolean> {
                mMusicAdapter?.notifyDataSetChanged()
            })
        }
        mViewBinding.bgmList.setLoadingListener(object : XRecyclerViewForFeed.LoadingListener {
            override fun onRefresh() {
                this@BaseMusicListPager.refreshData()
            }

            override fun onLoadMore() {
                this@BaseMusicListPager.loadMoreData()
            }
        })
    }

    private fun initAdapter() {
        mModel = MusicListLoader()
        mMusicAdapter = MusicAdapter(activity, mBgmList, markSelected)
        mViewBinding.bgmList.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mMusicAdapter
        }
    }

    private fun inflateView() {
        View.inflate(context, R.layout.pager_bgm_list, this)
    }

    open fun refreshData() {
    }

    open fun loadMoreData() {
    }


    override fun onShow(visible: Boolean) {
        super.onShow(visible)
        mIsPause = false
    }

    override fun onHide(visible: Boolean) {
        super.onHide(visible)
        mIsPause = true
    }

    override fun onMoreLoaded(data: List<MusicMedia>?) {
        // A null or empty page adds nothing, but loadMoreComplete still runs so the list leaves
        // its loading state.
        if (data != null && data.isNotEmpty()) {
            mBgmList.addAll(data)
            if (markSelected) {
                syncSelectedState(mBgmList)
            }
            mMusicAdapter?.notifyDataSetChanged()
        }
        mViewBinding.bgmList.loadMoreComplete()
    }

    override fun onRefreshed(data: List<MusicMedia>?) {
        // A null or empty result keeps the old rows instead of clearing them; for example, a
        // refresh that returns no items leaves a 20-item list as it was.
        if (data != null && data.isNotEmpty()) {
            mBgmList.clear()
            mBgmList.addAll(data)
            if (markSelected) {
                syncSelectedState(mBgmList)
            }
            mMusicAdapter?.notifyDataSetChanged()
        }
        mViewBinding.bgmList.refreshComplete()
    }


    fun setOnSelectListener(callback: MusicMediaListener) {
        mMusicAdapter?.setMediaListener(callback)
    }

    // Marks the given items that are already in the play list as selected.
    fun syncSelectedState(mediaList: List<MusicMedia>?) {
        // Each play-list entry ticks at most the first item with the same id, and nothing is ever
        // unticked here; with 3 play-list entries and 50 items this makes up to 150 id
        // comparisons.
        if (mediaList != null) {
            MusicManager.getInstance().playList.value?.forEach { playlistMedia ->
                for (media in mediaList) {
                    if (playlistMedia.id == media.id) {
                        media.isSelected = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Inflates with attachToParent set to true, so the layout is added to this pager as it is
     * created.
     */
    override fun createBinding(context: Context): PagerBgmListBinding {
        return PagerBgmListBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
