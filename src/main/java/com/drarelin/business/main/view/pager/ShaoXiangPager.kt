/*
 * Runs the incense page: it registers with the shared XiangManager as a burn listener and turns
 * the manager's callbacks into updates on the incense, clock and ending views. Construction
 * applies the current skin and then wires listeners. Tapping the fire view asks the manager to
 * start a burn, and progress reaching 1 records the burn, shows the ending view and resets the
 * views for the next round.
 */
package com.drarelin.business.main.view.pager

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.drarelin.business.main.manager.XiangManager
import com.drarelin.business.main.view.widget.FireFloatView
import com.drarelin.business.setting.ShaoXiangSettingActivity
import com.drarelin.business.setting.bean.XiangSkin
import com.drarelin.muyu.databinding.PageShaoxiangMainBinding
import unnamed.ActivityUtils
import unnamed.Analytics

class ShaoXiangPager(context: Context, pagerTag: String) :
    FloatingPager<PageShaoxiangMainBinding>(context, pagerTag), XiangManager.BurnListener {
    var mContext: Context = context
    var needReportPluckLog = true
    var mAutoHandler: Handler? = null

    override fun createBinding(context: Context): PageShaoxiangMainBinding {
        return PageShaoxiangMainBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun loadSkin() {
        // The manager's timer is reset before the skin is applied; the as? cast yields null when
        // the manager's skin is not a XiangSkin, and that null goes straight to setSkin.
        XiangManager.getInstance().resetTimer()
        mViewBinding.xiangView.setSkin(XiangManager.getInstance().skin as? XiangSkin)
    }

    override fun onBurnStart() {
        mViewBinding.xiangView.show()
        mViewBinding.clockView.startTicking()
    }

    override fun onProgress(progress: Float) {
        mViewBinding.xiangView.setProgress(progress)
        // the incense has burned down: record it and reset the views
        if (progress >= 1f) {
            // Values above 1 are handled the same as exactly 1.
            XiangManager.getInstance().recordBurn()
            mViewBinding.xiangEndingView.show()
            Analytics.reportEvent("1010037")
            resetViews()
        }
    }

    override fun onBurnCancel() {
        resetViews()
    }

    override fun onSkinChanged(skin: XiangSkin?) {
        mViewBinding.xiangView.setSkin(skin)
    }


    fun resetViews() {
        mViewBinding.fireFloatView.reset()
        mViewBinding.xiangView.reset()
        mViewBinding.clockView.reset()
        // INVISIBLE rather than GONE keeps the clock's layout space, so the page does not reflow
        // when it hides and startTicking shows it again.
        mViewBinding.clockView.visibility = View.INVISIBLE
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
    }

    override fun onFocusChanged(focused: Boolean) {
        super.onFocusChanged(focused)
    }

    fun onTick() {
        Analytics.reportEvent("1010035")
    }

    /**
     * Nested rather than inner, so it holds no reference to the pager and works only through the
     * manager singleton.
     */
    class PagerFireListener : FireFloatView.OnFireListener {
        override fun onFire() {
            XiangManager.getInstance().startBurn()
            Analytics.reportClick("1010036")
        }
    }


    /**
     * Runs after the property initializers above, and loads the skin before the pager is added as
     * a manager listener.
     */
    init {
        loadSkin()
        bindListeners()
    }

    private fun openSettings(v: View) {
        Analytics.reportEventWithValue("1010004", "3")
        ActivityUtils.startActivity(context, ShaoXiangSettingActivity::class.java, null)
    }

    fun bindListeners() {
        XiangManager.getInstance().addListener(this)
        mViewBinding.fireFloatView.setOnFireListener(PagerFireListener())
        mViewBinding.ivSetting.setOnClickListener { v -> openSettings(v) }
    }
}
