/*
 * About page that shows the app version and an ad switch and turns each row tap into an action: an
 * update check, web pages, sharing, a text dialog, feedback or joining a group. Each of these
 * actions logs an analytics event first. Choosing a share option sets a pending flag, and the next
 * onResume clears it and opens the feedback dialog once. The ad switch reads and writes one
 * preference key, which defaults to on.
 */
package com.drarelin.business.setting

import android.graphics.Paint
import android.os.Bundle
import com.drarelin.business.app.base.BaseBindingActivity
import com.drarelin.common.view.widget.SwitchButton
import com.drarelin.muyu.databinding.ActivityAboutBinding
import unnamed.Analytics
import unnamed.ApiUrls
import unnamed.AppShareInfo
import unnamed.FeedbackDialog
import unnamed.NetworkUtils
import unnamed.OptionDialog
import unnamed.PageNavigator
import unnamed.PrefsCache
import unnamed.ShareUtils
import unnamed.TextDialog
import unnamed.UpdateManager

/**
 * AboutActivity：关于页面
 * 
 * 
 */
class AboutActivity : BaseBindingActivity<ActivityAboutBinding>() {
    private var shareText: String? = null
    /**
     * Set when any share option is chosen and used up by onResume, so the feedback dialog shows at
     * most once per share.
     */
    private var shareResultPending: Boolean = false
    
    override fun createBinding(): ActivityAboutBinding = ActivityAboutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initListeners()
        
        // The page view is logged once for each creation of the activity, not on every resume.
        Analytics.trackPageView("1012001")
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog shows, so a later resume does not open a second
        // one.
        if (shareResultPending) {
            shareResultPending = false
            FeedbackDialog(this).show()
        }
    }
    
    private fun initListeners() {
        binding.titleBar.setLeftBtnOnClickListener { finish() }
        
        binding.layoutCheckUpdate.setOnClickListener {
            Analytics.trackEvent("1012002")
            UpdateManager.getInstance().checkUpdate(this, 1)
        }
        
        binding.layoutHomePage.setOnClickListener {
            Analytics.trackEvent("1012003")
            PageNavigator.openH5(this, ApiUrls.HOME_PAGE_URL)
        }
        
        binding.layoutInfoPage.setOnClickListener {
            Analytics.trackEvent("1012004")
            PageNavigator.openH5(this, ApiUrls.INFO_PAGE_URL)
        }
        
        binding.layoutShare.setOnClickListener {
            Analytics.trackEvent("1012007")
            showShareDialog()
        }
        
        binding.layoutTextInfo.setOnClickListener {
            Analytics.trackEvent("1012005")
            // initViews loads shareText, and onCreate runs it before the listeners are attached,
            // so the value is already set when a tap can happen.
            TextDialog.create(this).setContent(shareText).show()
        }
        
        binding.layoutFeedback.setOnClickListener {
            Analytics.trackEvent("1012006")
            FeedbackDialog(this).show()
        }
        
        binding.layoutJoinGroup.setOnClickListener {
            Analytics.trackEvent("1012008")
            AppShareInfo.joinGroup(this, "8ujjs29uusQsuYTjAzVpADtbnZE8aiYu")
        }
        
        // A named listener class is used here; it only stores the new switch state and applies
        // nothing else on this page.
        binding.layoutAdSetting.switchButton.setOnCheckedChangeListener(AdSwitchListener())
        binding.txtBeian.setOnClickListener {
            PageNavigator.openH5(this, "https://beian.miit.gov.cn/#/home")
        }
    }
    
    private fun initViews() {
        shareText = AppShareInfo.getShareText(this)
        // Prefixes "V", so a version of 1.2.0 is shown as V1.2.0.
        binding.txtVersion.text = "V" + NetworkUtils.getAppVersion()
        // A missing key reads as true, so ads count as on until the user turns them off.
        binding.layoutAdSetting.switchButton.isChecked = PrefsCache.getBoolean("key_ad_setting_on_off", true)
        // Sets the paint flags to underline only, so the text looks like a link.
        binding.txtBeian.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }
    
    private fun showShareDialog() {
        // Options 0 to 3 map to WeChat chat, WeChat Moments, QQ and Weibo, each with content built
        // for that platform. shareResultPending is set after any selection, including an index
        // outside 0 to 3.
        OptionDialog.create(this)
            .setOnOptionSelectedListener(OptionDialog.OnOptionSelectedListener { option ->
                when (option) {
                    0 -> ShareUtils.shareToWeChat(this, AppShareInfo.getWeChatContent(this))
                    1 -> ShareUtils.shareToWeChatMoments(this, AppShareInfo.getWeChatContent(this))
                    2 -> ShareUtils.shareToQq(this, AppShareInfo.getQqContent(this))
                    3 -> ShareUtils.shareToWeibo(this, AppShareInfo.getWeiboContent(this))
                }
                shareResultPending = true
            }).show()
    }
    
    private class AdSwitchListener : SwitchButton.OnCheckedChangeListener {
        override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
            // Writes the same key that initViews reads, so the next time the page opens the switch
            // shows this value.
            PrefsCache.putBoolean("key_ad_setting_on_off", isChecked)
        }
    }
}
