/*
 * Music selection page that holds two list tabs, scripture and pure, in a ViewPager2 where only
 * tab clicks switch pages. Construction binds the views and then builds the pagers. With no
 * network it shows an error instead, and clicking the error retries initPagers. Both list pagers
 * report the chosen media back here. With hideTabs set, the media is added to or removed from the
 * playlist; otherwise it is played at once. A message event of type 7 rechecks whether the
 * scripture tab may be shown.
 */
package com.drarelin.business.main.view.pager

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.drarelin.business.main.view.adapter.ViewPager2Adapter
import com.drarelin.business.music.bean.MusicMedia
import com.drarelin.business.music.manager.MusicManager
import com.drarelin.business.music.view.BaseMusicListPager
import com.drarelin.business.nativeh5.view.widget.CommonLoadingView
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.BgmPageBinding
import unnamed.Analytics
import unnamed.JingwenListPager
import unnamed.MessageEvent
import unnamed.MusicMediaListener
import unnamed.NetworkUtils
import unnamed.PureListPager

/**
 * 音乐选择部分
 */
class MusicPage(
    private val mActivity: Activity,
    private val hideTabs: Boolean,
    pagerTag: String?
) : BindingPager<BgmPageBinding>(mActivity, pagerTag),
    MusicMediaListener, View.OnClickListener {

    /**
     * Holds the list pagers in tab order: index 0 is scripture and index 1 is pure, and tab
     * positions index straight into this list.
     */
    private val pagers = ArrayList<PagerView>()
    private lateinit var titleLayout: LinearLayout
    private lateinit var jingwenText: TextView
    private lateinit var pureText: TextView
    private lateinit var loadingView: CommonLoadingView
    private lateinit var viewPager: ViewPager2
    private lateinit var adapter: ViewPager2Adapter
    /**
     * Page last reported by the page-change callback; null until the first selection.
     */
    private var selectedPager: PagerView? = null
    private var normalColor = 0
    private var selectedColor = 0
    /**
     * Guards initPagers, so any later call, such as another retry click, builds nothing.
     */
    private var initialized = false

    init {
        bindViews()
        setupView()
        bindListeners()
    }

    private fun setupView() {
        // Loading shows first; it is replaced by the error state or hidden at the end of
        // initPagers.
        loadingView.showLoading()
        normalColor = ContextCompat.getColor(mActivity, R.color.bgm_pager_title_normal)
        selectedColor = ContextCompat.getColor(mActivity, R.color.black)
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            loadingView.showError()
        } else {
            initPagers()
        }
    }

    /**
     * 初始化ViewPager
     */
    private fun initPagers() {
        if (initialized) return
        initialized = true
        pagers.clear()
        var pager: BaseMusicListPager = JingwenListPager(mActivity, hideTabs)
        pager.setOnSelectListener(this)
        pagers.add(pager)
        pager = PureListPager(mActivity, hideTabs)
        pager.setOnSelectListener(this)
        pagers.add(pager)

        adapter = ViewPager2Adapter(mActivity, pagers)
        // Swiping is disabled, so only selectTab changes the page; a limit of 3 keeps both pages
        // attached.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The previously selected page is notified before the reference moves; the new
                // page is then told it is visible.
                selectedPager?.onFocusChanged(true)
                selectedPager = pagers[position]
                selectedPager?.onVisibilityChanged(true)
            }
        })
        // Tab 0 is selected first. updateTitleVisibility may then switch to tab 1 when scripture is not
        // allowed.
        selectTab(0)
        updateTitleVisibility()
        loadingView.hideLoading()
        mViewBinding.musicMenu.setMenuVisible(false)
    }

    private fun bindViews() {
        titleLayout = findViewById(R.id.ll_pager_title)
        viewPager = findViewById(R.id.view_pager2)
        jingwenText = findViewById(R.id.txt_jingwen)
        pureText = findViewById(R.id.txt_pure)
        loadingView = findViewById(R.id.loading_view)
        // hideTabs hides the music menu here, in addition to the playlist behaviour in
        // onMusicMediaReady.
        if (hideTabs) {
            mViewBinding.musicMenu.visibility = View.GONE
        }
    }

    /**
     * 切换选项卡
     */
    private fun selectTab(position: Int) {
        when (position) {
            0 -> {
                jingwenText.setTextColor(selectedColor)
                jingwenText.setBackgroundResource(R.drawable.common_item_select_bg)
                pureText.setTextColor(normalColor)
                pureText.setBackgroundResource(0)
                // Fires on every selection, including the programmatic selections from initPagers
                // and updateTitleVisibility.
                Analytics.trackEvent("1014001", "1")
            }
            1 -> {
                jingwenText.setTextColor(normalColor)
                jingwenText.setBackgroundResource(0)
                pureText.setTextColor(selectedColor)
                pureText.setBackgroundResource(R.drawable.common_item_select_bg)
                Analytics.trackEvent("1014001", "2")
            }
            else -> {}
        }
        // Jumps straight to the page without smooth scrolling.
        viewPager.setCurrentItem(position, false)
    }

    /**
     * 更新标题可见性
     */
    private fun updateTitleVisibility() {
        // When scripture is not allowed, the tab row is hidden and the pure tab is forced.
        if (MusicManager.getInstance().isScriptureAllowed()) {
            titleLayout.visibility = View.VISIBLE
        } else {
            titleLayout.visibility = View.GONE
            selectTab(1)
        }
    }

    private fun bindListeners() {
        jingwenText.setOnClickListener(this)
        pureText.setOnClickListener(this)
        // A retry click does nothing while the device is still offline.
        loadingView.setOnErrorClickListener { if (NetworkUtils.isNetworkAvailable(mActivity)) initPagers() }
    }

    override fun createBinding(context: Context): BgmPageBinding {
        return BgmPageBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.txt_jingwen -> selectTab(0)
            R.id.txt_pure -> selectTab(1)
            else -> {}
        }
    }

    override fun onMusicMediaReady(media: MusicMedia?) {
        if (media != null) {
            // With tabs hidden, the media's selected state decides whether it is added to or
            // removed from the playlist; otherwise the media replaces current playback.
            if (hideTabs) {
                if (media.isSelected) {
                    MusicManager.getInstance().addToPlaylist(media)
                } else {
                    MusicManager.getInstance().removeFromPlaylist(media)
                }
            } else {
                // Type 1 media logs "1014002" and all other types log "1014003", each with the
                // title as label.
                Analytics.trackEventLabel(
                    if (media.type == 1) "1014002"
                    else "1014003",
                    media.title
                )
                // Resets the player, loads the media and then starts playback, in that order.
                MusicManager.getInstance().reset()
                MusicManager.getInstance().playMedia(media)
                MusicManager.getInstance().play()
            }
        }
    }

    override fun onMessageEvent(notifyMsgEntity: MessageEvent) {
        // Only type 7 is handled; it can hide the tab row and force tab 1.
        if (notifyMsgEntity.type == 7) {
            updateTitleVisibility()
        }
    }
}
