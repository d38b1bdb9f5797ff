/*
 * Row for skins compared against XiangManager's skin, which may be null. When it is null, only a
 * row whose skin or skinId is also null counts as selected, because TextUtils.equals treats two
 * nulls as equal. Clicks on rows that are not selected go to the listener.
 */
package com.drarelin.business.setting.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.drarelin.business.main.manager.XiangManager
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.adapter.SkinAdapter
import com.drarelin.muyu.R

/**
 * 香皮肤
 */
class XiangSkinHolder(itemView: View, height: Int?) : BaseSkinItemHolder(itemView, height) {

    private var selected: Boolean = false

    override fun bind(context: Context, skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        super.bind(context, skin, listener)
        val curXiang = XiangManager.getInstance().skin
        selected = TextUtils.equals(curXiang?.skinId, skin?.skinId)
        itemLayout.setBackgroundResource(if (selected) R.drawable.sound_item_select_bg else R.drawable.sound_item_normal_bg)
    }

    override fun onSkinClick(skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        if (!selected) {
            listener?.onSkinSelected(skin)
        }
    }
}
