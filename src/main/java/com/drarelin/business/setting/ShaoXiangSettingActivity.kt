/*
 * Lets the user edit a wish text, a burn duration in minutes and a skin, reading the starting
 * values from XiangManager in loadSettings and writing changes back to it. onCreate loads the
 * settings before setListeners runs, so filling the text field and seek bar does not fire the
 * watchers registered afterwards. The burn time is saved when a seek-bar drag ends and a skin as
 * soon as it is picked. The wish text is only tracked through hasChanges and is sent to WishSaver
 * when the screen tries to finish, so finish closes the screen only when nothing changed or after
 * that save succeeds.
 */
package com.drarelin.business.setting

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.app.base.BaseBindingActivity
import com.drarelin.business.main.manager.XiangManager
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.adapter.SkinAdapter
import com.drarelin.muyu.databinding.ActivityShaoxiangSettingBinding
import unnamed.Analytics
import unnamed.DimenUtil
import unnamed.ScreenUtils
import unnamed.SkinRepository
import unnamed.ToastUtils
import unnamed.WishSaver

class ShaoXiangSettingActivity : BaseBindingActivity<ActivityShaoxiangSettingBinding>() {

    /**
     * Set by the text watcher whenever the edited wish differs from XiangManager's stored text;
     * finish uses it to decide whether to submit.
     */
    var hasChanges = false
    /**
     * Gives every grid cell 2dp left, 15dp right and 14dp bottom spacing; it is added to the skin
     * grid in loadSettings.
     */
    private val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = DimenUtil.dp(2)
            outRect.right = DimenUtil.dp(15)
            outRect.bottom = DimenUtil.dp(14)
        }
    }

    override fun createBinding() =
        ActivityShaoxiangSettingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadSettings()
        setListeners()
    }

    fun setListeners() {
        mBinding.titlebarSetting.setLeftBtnOnClickListener { finish() }
        mBinding.hopeTxtEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Fires before every change to the text, so this analytics event is recorded once
                // per edit, not once per visit.
                Analytics.trackEvent("1011002")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                val textString = mBinding.hopeTxtEdit.text.toString()
                // Compared with the stored text rather than the previous value, so typing and then
                // restoring the original wish sets hasChanges back to false.
                hasChanges = !TextUtils.equals(textString, XiangManager.getInstance().hopeText)
            }
        })

        mBinding.timerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The seek bar is offset by 10 minutes: progress 0 shows 10 minutes and progress 5
                // shows 15.
                mBinding.timerTxt.text = String.format("%d分钟", progress + 10)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress + 10
                // Only the value at release is persisted; positions passed while dragging just
                // update the label.
                XiangManager.getInstance().setBurnTime(progress)
            }
        })
    }

    fun loadSettings() {
        val wish = XiangManager.getInstance().hopeText
        if (!TextUtils.isEmpty(wish)) {
            mBinding.hopeTxtEdit.run {
                setText(wish)
                setSelection(wish!!.length)
            }
        }

        val config = XiangManager.getInstance().config
        // Falls back to 15 minutes when there is no config, which puts the seek bar at progress 5.
        val duration = config?.burnTime ?: 15
        mBinding.timerTxt.text = String.format("%d分钟", duration)
        mBinding.timerSeekBar.progress = duration - 10

        // Cell width for five columns: screen width minus 30dp of outer margin and four 17dp gaps,
        // divided by 5. For example, with a width of 1080, dp(30)=90 and dp(17)=51, (1080 - 90 -
        // 204) / 5 = 157 after integer division.
        val itemSize =
            (ScreenUtils.getScreenWidth(mContext) - DimenUtil.dp(30) - DimenUtil.dp(17) * (5 - 1)) / 5
        val skinAdapter = SkinAdapter(
            mContext,
            SkinRepository.getXiangSkins(),
            itemSize,
            object : SkinAdapter.OnSkinSelectedListener {
                override fun onSkinSelected(skin: BaseSkin?) {
                    // A skin takes effect as soon as it is picked, separately from the wish save
                    // that happens in finish.
                    XiangManager.getInstance().changeSkin(skin)
                }
            }
        )
        mBinding.skinRecyclerView.run {
            layoutManager = GridLayoutManager(mContext, 5)
            addItemDecoration(itemDecoration)
            adapter = skinAdapter
        }
    }

    /**
     * Overridden so the title bar's back button and any other finish() call go through the wish
     * save check first.
     */
    override fun finish() {
        val wish = mBinding.hopeTxtEdit.text.toString()
        if (!hasChanges) {
            super.finish()
            return
        }

        // An empty wish that differs from the stored one blocks closing with a toast instead of
        // being saved.
        if (TextUtils.isEmpty(wish)) {
            ToastUtils.show("请填写您许的愿望")
            return
        }

        // The save is asynchronous, and the screen stays open until onResult reports success. A
        // rejected text or onFailure only shows a toast, which leaves hasChanges true so the next
        // finish submits again.
        WishSaver.save(wish, object : WishSaver.SaveCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    saveWish(wish)
                    // Cleared before finish is called again, so the re-entered finish takes the
                    // early super.finish() path instead of submitting a second time.
                    hasChanges = false
                    finish()
                } else {
                    ToastUtils.show("存在违规信息，请修改许愿文案~")
                }
            }

            override fun onFailure() {
                ToastUtils.show("许愿文案修改失败，请重新尝试")
            }
        })
    }

    private fun saveWish(wish: String) {
        XiangManager.getInstance().changeHopeText(wish)
    }
}
