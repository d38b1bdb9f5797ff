/*
 * A side menu panel for the home screen, inflated from a view binding. It shows the user's
 * profile, city and count statistics, a three-column scene grid, an auto-scrolling banner
 * carousel, navigation entries and a native ad slot. Construction inflates the views and then
 * subscribes to shared LiveData sources, so labels and the banner list update for as long as the
 * hosting activity's lifecycle allows. The host registers an OnMenuListener and calls onShow each
 * time the panel appears. Every entry click reports an analytics event, opens its target and then
 * asks the host to dismiss the panel after a short delay.
 */
package com.drarelin.business.main.view.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.ComponentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.ad.adlib.factory.NativeAdFactory
import com.drarelin.business.common.view.widget.cycleViewPager.InitRecycleViewpager
import com.drarelin.business.dasang.BushiActivity
import com.drarelin.business.main.bean.MuyuSceneItem
import com.drarelin.business.main.manager.ActivitiesManager
import com.drarelin.business.main.manager.MuyuDataManager
import com.drarelin.business.main.view.adapter.MenuSceneAdapter
import com.drarelin.business.music.MusicListActivity
import com.drarelin.business.ranklist.RankListActivity
import com.drarelin.business.setting.AboutActivity
import com.drarelin.business.setting.BindThirdActivity
import com.drarelin.business.setting.IndividualitySettingActivity
import com.drarelin.common.bean.BannerJumpInfo
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.HomeSidebarMenuBinding
import unnamed.AccountManager
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.ApiUrls
import unnamed.ClickUtils
import unnamed.AdSwitch
import unnamed.AppShareInfo
import unnamed.ImageLoader
import unnamed.LoginNavigator
import unnamed.MenuRepository
import unnamed.NetworkUtils
import unnamed.PageNavigator
import unnamed.ProvinceRepository
import unnamed.RankTextHolder
import unnamed.ShareMenuDialog
import unnamed.ShareUtils

/**
 * The context must be a ComponentActivity, because bindLiveData casts it to one to use as the
 * LifecycleOwner; any other context throws ClassCastException during construction.
 */
class MainMenuLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in inflate, which init runs before bindLiveData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: HomeSidebarMenuBinding
    private var menuListener: OnMenuListener? = null
    // Banner ids whose exposure has already been reported since the menu was last shown
    private val shownMerIds = mutableListOf<String>()
    /**
     * True only while updateBanners has a non-empty list, so hideBanner and onShow stop or restart
     * auto-scroll only when the carousel is actually showing.
     */
    private var bannerVisible = false
    private var sceneAdapter: MenuSceneAdapter? = null

    /**
     * The host supplies this; scene selection passes the item key, and dismissDelayed calls
     * onDismiss.
     */
    interface OnMenuListener {
        fun onSceneSelected(key: String)
        fun onDismiss()
    }

    init {
        inflate()
        bindLiveData()
    }

    /**
     * The order matters: the binding must exist before the grid and carousel are configured.
     */
    fun inflate() {
        mViewBinding = HomeSidebarMenuBinding.inflate(LayoutInflater.from(context), this, true)
        setupSceneGrid()
        setupInitView()
    }

    private fun setupSceneGrid() {
        // A selected item with a null key is ignored. A valid key is forwarded to the host, and
        // then the panel dismisses itself.
        sceneAdapter = MenuSceneAdapter(context, getSceneItems(), object : MenuSceneAdapter.SceneSelectListener {
            override fun onItemSelected(item: MuyuSceneItem?) {
                if (item != null) {
                    val key = item.key ?: return
                    menuListener?.onSceneSelected(key)
                    dismissDelayed()
                }
            }
        })
        mViewBinding.sceneRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mViewBinding.sceneRecyclerView.adapter = sceneAdapter
    }

    private fun setupInitView() {
        // The carousel pages every 4000 units, resumes auto-scroll after interruption, and is set
        // to check whether it is outside the window.
        mViewBinding.initRecycleView.setAutoscroollTime(4000)
        mViewBinding.initRecycleView.setNeedReAutoScroll(true)
        mViewBinding.initRecycleView.setNeedJudgeOutSideWindow(true)

        // This reads the current repository values once so the labels are filled at construction;
        // the observers in bindLiveData keep them current afterwards.
        mViewBinding.txtCity.text = ProvinceRepository.currentProvince().name
        val countBean = MuyuDataManager.instance.getCountLiveData().value
        mViewBinding.txtAllCount.text = ProvinceRepository.formatNumber(countBean?.sumCount.toString())
        mViewBinding.txtTodayCount.text = ProvinceRepository.formatNumber(countBean?.sumTodayCount.toString())
        updateBanners(MenuRepository.banners.value)
    }

    /**
     * The ad view is hidden even when no banner is showing; auto-scroll is stopped only if the
     * carousel is visible.
     */
    fun hideBanner() {
        if (bannerVisible) {
            mViewBinding.initRecycleView.stopAutoScroll()
        }
        // advMaterialView is nullable in the binding, so the safe call skips it when the view is
        // absent.
        mViewBinding.advMaterialView?.visibility = GONE
    }

    /**
     * Each call re-reports exposure for the page and for every entry. It clears the per-showing
     * banner exposure record and loads a fresh ad when ads are enabled.
     */
    fun onShow() {
        Analytics.reportPageShow("1017001")
        // The value is "1" when the login type is "1" and "2" for any other type; the portrait
        // click reports the same rule.
        Analytics.reportShowValue("1017002", if (NetworkUtils.getLoginType() == "1") "1" else "2")
        Analytics.reportShow("1017003")
        Analytics.reportShow("1017007")
        Analytics.reportShow("1017008")
        Analytics.reportShow("1017009")
        Analytics.reportShow("1017010")
        Analytics.reportShow("1017011")
        Analytics.reportShow("1017012")
        Analytics.reportShow("1017013")
        sceneAdapter?.reportSceneEvents()
        if (bannerVisible) {
            // Clearing here lets each banner's exposure be reported once again for this showing.
            shownMerIds.clear()
            mViewBinding.initRecycleView.startAutoScroll()
        }
        loadNativeAd()
    }

    fun bindLiveData() {
        val owner = context as ComponentActivity

        RankTextHolder.rankText.observe(owner) { text -> mViewBinding.txtCityRank.text = text }
        ProvinceRepository.provinceData.observe(owner) { bean -> mViewBinding.txtCity.text = bean.name }
        MuyuDataManager.instance.getCountLiveData().observe(owner) { countBean ->
            mViewBinding.txtAllCount.text = ProvinceRepository.formatNumber(countBean.sumCount.toString())
            mViewBinding.txtTodayCount.text = ProvinceRepository.formatNumber(countBean.sumTodayCount.toString())
        }
        // A null list is turned into an empty one, which hides the carousel. A non-null list is
        // copied, so later changes to the source list do not alter the pages being shown.
        MenuRepository.banners.observe(owner) { banners ->
            updateBanners(if (banners != null) ArrayList(banners) else ArrayList())
        }
        ActivitiesManager.instance.getActivityStatus().observe(owner) { isShow ->
            mViewBinding.imgResultBook.visibility = if (isShow) VISIBLE else GONE
        }

        // Each click handler below reports a click with the same event id as its exposure in
        // onShow, opens its target and then schedules dismissal.
        mViewBinding.llPortrait.setOnClickListener {
            Analytics.reportClickValue("1017002", if (NetworkUtils.getLoginType() == "1") "1" else "2")
            ActivityUtils.startActivity(context, BindThirdActivity::class.java)
            dismissDelayed()
        }
        mViewBinding.itemMuyuMusic.setOnClickListener {
            Analytics.reportClick("1017007")
            ActivityUtils.startActivity(context, MusicListActivity::class.java)
            dismissDelayed()
        }
        mViewBinding.itemMuyuRank.setOnClickListener {
            Analytics.reportClick("1017008")
            ActivityUtils.startActivity(context, RankListActivity::class.java)
            dismissDelayed()
        }
        mViewBinding.itemMuyuQifu.setOnClickListener {
            Analytics.reportClick("1017009")
            PageNavigator.openH5(context, ApiUrls.QIFU_URL)
            dismissDelayed()
        }
        mViewBinding.itemActive.setOnClickListener {
            Analytics.reportClick("1017010")
            PageNavigator.jump(context, MenuRepository.getJumpInfo())
            dismissDelayed()
        }
        mViewBinding.llBushi.setOnClickListener {
            Analytics.reportClick("1017011")
            ActivityUtils.startActivity(context, BushiActivity::class.java)
            dismissDelayed()
        }
        mViewBinding.llSettingIndividuality.setOnClickListener {
            Analytics.reportClick("1017012")
            ActivityUtils.startActivity(context, IndividualitySettingActivity::class.java)
            dismissDelayed()
        }
        mViewBinding.llAbout.setOnClickListener {
            Analytics.reportClick("1017013")
            ActivityUtils.startActivity(context, AboutActivity::class.java)
            dismissDelayed()
        }
        mViewBinding.bannerLayout.setOnClickListener { showShareMenu() }
        mViewBinding.imgResultBook.setOnClickListener { handleResultBook() }
    }

    /**
     * The rank text is reset first. A visitor or logged-out user gets the default portrait,
     * greeting and login tip. Otherwise, the avatar and nickname are replaced only when non-empty,
     * so an empty value leaves the previous one on screen.
     */
    fun updateUserInfo() {
        RankTextHolder.updateRankText(null)
        val accountManager = AccountManager.getInstance(context)
        if (accountManager.isVisitor() || !NetworkUtils.isLoggedIn()) {
            mViewBinding.tvLoginTips.visibility = VISIBLE
            mViewBinding.ivPortrait.setImageResource(R.drawable.icon_user_photo)
            mViewBinding.tvNickname.text = "您好，施主"
            return
        }
        mViewBinding.tvLoginTips.visibility = GONE
        val avatarUrl = accountManager.getAvatarUrl()
        val nickname = accountManager.getNickname()
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadImage(context, mViewBinding.ivPortrait, avatarUrl)
        }
        if (!TextUtils.isEmpty(nickname)) {
            mViewBinding.tvNickname.text = nickname
        }
    }

    /**
     * The hidden flag drives both the llBushi entry and the grid contents. For example, when
     * hidden, llBushi is gone and the grid has 2 items instead of 3.
     */
    fun updateSceneItems() {
        val isHidden = MenuRepository.isSceneHidden()
        mViewBinding.llBushi.visibility = if (isHidden) GONE else VISIBLE
        sceneAdapter?.setDataList(getSceneItems())
    }

    fun setOnMenuListener(listener: OnMenuListener) {
        menuListener = listener
    }

    /**
     * onDismiss runs on the view's message queue 200 ms later. The listener is read at that time,
     * so a listener cleared in between receives nothing.
     */
    fun dismissDelayed() {
        postDelayed({ menuListener?.onDismiss() }, 200)
    }

    /**
     * Without jump info the entry is hidden. Otherwise its title and icon come from the info, and
     * its click passes the same info to PageNavigator.jump.
     */
    fun updateJumpInfo() {
        val info = MenuRepository.getJumpInfo()
        if (info == null) {
            mViewBinding.itemActive.visibility = GONE
        } else {
            mViewBinding.itemActive.visibility = VISIBLE
            mViewBinding.itemActive.setItemName(info.title)
            mViewBinding.itemActive.setIconUrl(info.img)
        }
    }

    /**
     * Indexes 0 to 3 map to the four share targets and any other index does nothing. The Weibo
     * share casts the context to Activity.
     */
    private fun showShareMenu() {
        ShareMenuDialog.create(context)
            .setOnItemSelected { which ->
                when (which) {
                    0 -> ShareUtils.shareToWeChat(context, AppShareInfo.getWeChatContent(context))
                    1 -> ShareUtils.shareToWeChatMoments(context, AppShareInfo.getWeChatContent(context))
                    2 -> ShareUtils.shareToQq(context, AppShareInfo.getQqContent(context))
                    3 -> ShareUtils.shareToWeibo(context as Activity, AppShareInfo.getWeiboContent(context))
                }
            }
            .show()
    }

    private fun handleResultBook() {
        // Clicks that ClickUtils does not allow are dropped before the login check.
        if (!ClickUtils.isClickAllowed()) return
        if (!NetworkUtils.isLoggedIn()) {
            LoginNavigator.getInstance(context).showLoginDialog(context)
        } else {
            PageNavigator.openUrlOrLogin(context, ApiUrls.RESULT_BOOK_URL)
        }
    }

    /**
     * Nothing is loaded while the ad switch is off, so the ad view keeps whatever it showed
     * before.
     */
    private fun loadNativeAd() {
        if (!AdSwitch.getInstance().isEnabled()) {
            return
        }
        NativeAdFactory.loadNormalAd(context, "bigcebian", mViewBinding.advMaterialView)
    }

    /**
     * The list is rebuilt on every call. The first two scenes are always present and "_Shaoxiang"
     * is added only when scenes are not hidden.
     */
    private fun getSceneItems(): List<MuyuSceneItem> {
        val list = ArrayList<MuyuSceneItem>()
        list.add(MuyuSceneItem("_Muyu", R.drawable.scene_muyu, "木鱼"))
        list.add(MuyuSceneItem("_Fozhu", R.drawable.scene_fozhu, "念珠"))
        if (!MenuRepository.isSceneHidden()) {
            list.add(MuyuSceneItem("_Shaoxiang", R.drawable.scene_xiang, "一炷香"))
        }
        return list
    }

    /**
     * A null or empty list stops scrolling and hides the carousel. Otherwise, the same list backs
     * both the page binder and the exposure listener, so their positions index the same entries.
     */
    private fun updateBanners(banners: List<BannerJumpInfo>?) {
        val recyclerView = mViewBinding.initRecycleView
        if (banners == null || banners.isEmpty()) {
            bannerVisible = false
            recyclerView.stopAutoScroll()
            recyclerView.visibility = GONE
            return
        }
        bannerVisible = true
        recyclerView.visibility = VISIBLE
        recyclerView.setData(R.layout.menu_item_banner, banners, BannerItemBinder(banners, this))
        recyclerView.setPageChangeListener(BannerPageChangeListener(banners, this))
        recyclerView.startAutoScroll()
    }

    private class BannerItemBinder(
        private val banners: List<BannerJumpInfo>,
        private val layout: MainMenuLayout
    ) : InitRecycleViewpager.OnItemClickListener {
        /**
         * This is called per page with its view. It binds the banner image, when present, and a
         * throttled click that navigates with the banner's info and reports a click with its
         * mer_id. Position must be within the banner list.
         */
        override fun onItemClick(convertView: View, position: Int) {
            val info = banners[position]
            val icon = convertView.findViewById<ImageView>(R.id.iv_icon)
            if (!TextUtils.isEmpty(info.img)) {
                ImageLoader.loadImage(layout.context, icon, info.img)
            }
            icon.setOnClickListener {
                if (!ClickUtils.isClickAllowed()) return@setOnClickListener
                PageNavigator.jump(layout.context, info)
                Analytics.reportClickValue("1017014", info.mer_id)
            }
        }
    }

    private class BannerPageChangeListener(
        private val banners: List<BannerJumpInfo>,
        private val layout: MainMenuLayout
    ) : InitRecycleViewpager.OnPageSelectedListener {
        /**
         * Exposure is reported once per mer_id until onShow clears the record. For example, pages
         * A, B, A report A and B only, and two banners sharing a mer_id are reported once.
         */
        override fun onPageSelected(position: Int) {
            val info = banners[position]
            if (!layout.shownMerIds.contains(info.mer_id)) {
                layout.shownMerIds.add(info.mer_id)
                Analytics.reportShowValue("1017014", info.mer_id)
            }
        }
    }
}
