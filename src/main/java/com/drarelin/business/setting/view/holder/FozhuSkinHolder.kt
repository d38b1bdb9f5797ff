/*
 * Row for skins compared against the skin id in FozhuManager's config. The matching row gets the
 * selected background and ignores clicks. Other rows pass their skin to the listener, and
 * SkinAdapter's wrapper then rebinds every row so the highlight moves.
 */
package com.drarelin.business.setting.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.adapter.SkinAdapter
import com.drarelin.muyu.R
import unnamed.FozhuManager

/**
 * 佛主皮肤
 */
class FozhuSkinHolder(itemView: View, height: Int?) : BaseSkinItemHolder(itemView, height) {

    private var selected: Boolean = false

    override fun bind(context: Context, skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        super.bind(context, skin, listener)
        selected = TextUtils.equals(FozhuManager.getInstance().config.foZhuSkinId, skin?.skinId)
        itemLayout.setBackgroundResource(if (selected) R.drawable.sound_item_select_bg else R.drawable.sound_item_normal_bg)
    }

    override fun onSkinClick(skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        if (!selected) {
            listener?.onSkinSelected(skin)
        }
    }
}
