/*
 * Shows a list of skins in a RecyclerView, choosing a holder subclass for each row from the skin's
 * skinType and passing selections up to the caller. onBindViewHolder wraps the outer listener so
 * that every selection also rebinds all rows, which lets each holder redraw its selected
 * background. Attach and detach register and unregister each holder's download listener, so only
 * rows on screen follow download progress. setSkins replaces the whole list reference and
 * refreshes the list.
 */
package com.drarelin.business.setting.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.holder.BaseSkinItemHolder
import com.drarelin.business.setting.view.holder.FozhuSkinHolder
import com.drarelin.business.setting.view.holder.MuyuSkinHolder
import com.drarelin.business.setting.view.holder.XiangSkinHolder
import com.drarelin.muyu.R

/**
 * 皮肤适配器
 */
class SkinAdapter(
    private val context: Context,
    private var skins: List<BaseSkin>?,
    private val itemHeight: Int?,
    val listener: OnSkinSelectedListener?
) : RecyclerView.Adapter<BaseSkinItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseSkinItemHolder {
        // Types 1 and 2 get their own layouts. Type 3 and any other value, including the -1 that
        // getItemViewType returns for a null skin, use the base layout with XiangSkinHolder.
        when (type) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_muyu_skin, parent, false)
                return MuyuSkinHolder(view, itemHeight)
            }
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_fozhu_skin, parent, false)
                return FozhuSkinHolder(view, itemHeight)
            }
            3 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_base_skin, parent, false)
                return XiangSkinHolder(view, itemHeight)
            }
        }

        val view = LayoutInflater.from(context).inflate(R.layout.item_base_skin, parent, false)
        return XiangSkinHolder(view, itemHeight)
    }

    override fun onBindViewHolder(holder: BaseSkinItemHolder, position: Int) {
        holder.bind(context, skins?.get(position), object : OnSkinSelectedListener {
            override fun onSkinSelected(skin: BaseSkin?) {
                listener?.onSkinSelected(skin)
                // Rebinds every row so that both the old and the new selection update their
                // background.
                notifyDataSetChanged()
            }
        })
    }

    override fun onViewAttachedToWindow(holder: BaseSkinItemHolder) {
        super.onViewAttachedToWindow(holder)
        holder.register()
    }

    override fun onViewDetachedFromWindow(holder: BaseSkinItemHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.unregister()
    }

    fun setSkins(skins: List<BaseSkin>?) {
        this.skins = skins
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return skins?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return skins?.get(position)?.skinType ?: -1
    }

    interface OnSkinSelectedListener {
        fun onSkinSelected(skin: BaseSkin?)
    }
}
