/*
 * Binds one skin row: it sets the icon, the lock tag and dimming, then decides what a click does
 * and passes the plain cases to the subclass's onSkinClick hook. Locked online skins go through a
 * chain of checks that ends at a purchase link. While attached, the holder listens to the shared
 * DownloadManager and shows percent progress only for downloads whose URL equals its current
 * skin's resUrl, then calls onDownloadFinished. register and unregister read the skin set by bind,
 * so they only act correctly after bind has run.
 */
package com.drarelin.business.setting.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.setting.bean.BaseSkin
import com.drarelin.business.setting.view.adapter.SkinAdapter
import com.drarelin.muyu.R
import java.io.File
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.ImageLoader
import unnamed.LoginNavigator
import unnamed.NetworkUtils
import unnamed.PageNavigator
import unnamed.ToastUtils

/**
 * 皮肤列表项基类
 */
abstract class BaseSkinItemHolder(itemView: View, height: Int?) : RecyclerView.ViewHolder(itemView) {

    val itemLayout: RelativeLayout = itemView.findViewById(R.id.rl_item)
    private val iconView: ImageView = itemView.findViewById(R.id.img_icon)
    private val payTagView: ImageView = itemView.findViewById(R.id.img_pay_tag)
    val progressView: TextView = itemView.findViewById(R.id.txt_progress)
    var skin: BaseSkin? = null
        private set
    /**
     * Matches against the current skin, so a recycled holder ignores events for a skin it no
     * longer shows; progress 42 for its own resUrl, for example, displays 42%.
     */
    private val downloadListener = object : DownloadListener {
        override fun onStart(url: String) {
            if (TextUtils.equals(url, skin?.resUrl)) {
                progressView.visibility = View.VISIBLE
                progressView.text = "0%"
            }
        }

        override fun onProgress(url: String, progress: Int) {
            if (TextUtils.equals(url, skin?.resUrl)) {
                progressView.visibility = View.VISIBLE
                progressView.text = "$progress%"
            }
        }

        override fun onFinished(url: String, resfile: File) {
            if (TextUtils.equals(url, skin?.resUrl)) {
                progressView.visibility = View.GONE
                onDownloadFinished(url, resfile)
            }
        }
    }

    init {
        if (height != null) {
            // A null height keeps the height from the inflated layout.
            itemView.layoutParams.height = height
        }
    }

    open fun bind(context: Context, skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {
        this.skin = skin

        // Resets these first because holders are reused, and a previous skin may have left
        // progress showing or the row dimmed.
        progressView.visibility = View.GONE
        itemLayout.alpha = 1f

        // For online skins, unlocked shows no tag, locked with online_status 1 shows the lock
        // icon, and any other status dims the row to 0.6 with no tag.
        if (skin?.isOnlineRes == true) {
            if (skin.isUnlock) {
                payTagView.visibility = View.GONE
            } else if (skin.online_status == 1) {
                payTagView.visibility = View.VISIBLE
                payTagView.setImageResource(R.drawable.icon_tag_lock)
            } else {
                itemLayout.alpha = 0.6f
                payTagView.visibility = View.GONE
            }
        } else {
            payTagView.visibility = View.GONE
        }

        val iconUrl: String? = skin?.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(context, iconView, iconUrl)
        } else if (skin != null) {
            // Falls back to the local drawable id. A bad id throws, and the exception is only
            // logged, which leaves the previous icon in place.
            try {
                iconView.setImageDrawable(context.getDrawable(skin.iconRes))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        itemLayout.setOnClickListener {
            // Null, local and unlocked skins go straight to the subclass. The remaining locked
            // online skins need an online_status other than 0, a logged-in user and a non-empty
            // buylink.
            if (skin == null || !skin.isOnlineRes || skin.isUnlock) {
                onSkinClick(skin, listener)
                return@setOnClickListener
            }

            if (skin.online_status == 0) {
                ToastUtils.show("限时上架皮肤")
                return@setOnClickListener
            }

            if (!NetworkUtils.isLogin()) {
                LoginNavigator.getInstance(context).showLoginDialog(context)
                return@setOnClickListener
            }

            val buylink = skin.buylink
            if (!buylink.isNullOrEmpty()) {
                PageNavigator.openUrlOrLogin(context, buylink)
            } else {
                ToastUtils.show("限时上架皮肤")
            }
        }
    }

    open fun onSkinClick(skin: BaseSkin?, listener: SkinAdapter.OnSkinSelectedListener?) {}

    open fun onDownloadFinished(url: String, resfile: File) {}

    open fun register() {
        if (skin?.isOnlineRes == true) {
            DownloadManager.getInstance().addListener(downloadListener)
        }
    }

    open fun unregister() {
        if (skin?.isOnlineRes == true) {
            DownloadManager.getInstance().removeListener(downloadListener)
        }
    }
}
