/*
 * Row for skins compared against MuYuManager's current skin. The matching row is marked selected
 * and ignores clicks.
 */
package com.drarelin.business.setting.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.drarelin.business.main.manager.MuYuManager
import com.drarelin.business.main.manager.OnlineSkinManager
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.adapter.SkinAdapter
import com.drarelin.muyu.R
import unnamed.AppGlobals

/**
 * 木鱼皮肤
 */
class MuyuSkinHolder(itemView: View, height: Int?) : BaseSkinItemHolder(itemView, height) {

    private var selected: Boolean = false

    override fun bind(context: Context, skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        super.bind(context, skin, listener)
        selected = TextUtils.equals(MuYuManager.getInstance().currentSkin.skinId, skin?.skinId)
        itemLayout.setBackgroundResource(if (selected) R.drawable.sound_item_select_bg else R.drawable.sound_item_normal_bg)
    }

    override fun onSkinClick(skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        if (!selected) {
            // An online skin whose isSetOnlineRes is false is downloaded through OnlineSkinManager
            // instead of being selected. The listener is not called and the adapter does not
            // rebind; the base holder shows progress while the row is attached.
            if (skin != null && skin.isOnlineRes && !skin.isSetOnlineRes) {
                OnlineSkinManager.instance.downloadSkinPackage(AppGlobals.getContext(), skin)
            } else {
                listener?.onSkinSelected(skin)
            }
        }
    }
}
