/*
 * A RecyclerView adapter that shows gifts as rows with an icon and a count text and passes taps to
 * a registered listener. setGifts replaces the whole list and rebinds every row; until it is
 * called the list counts as empty. When the context is a SquareActivity and a provider has been
 * set, each holder observes the provider's selected gift and enlarges and highlights its row while
 * the prop_type matches. The provider and listener are read at bind time, so rows bound before
 * they are set keep the old values.
 */
package com.drarelin.business.square.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.square.SquareActivity
import com.drarelin.business.square.bean.GiftInfo
import com.drarelin.muyu.R
import unnamed.GiftDataProvider
import unnamed.ImageLoader

class GiftsAdapter(private val context: Context) : RecyclerView.Adapter<GiftsAdapter.ItemHolder>() {

    /**
     * Null until setGifts is called, which makes getItemCount return 0.
     */
    private var gifts: List<GiftInfo>? = null

    fun setGifts(dataList: List<GiftInfo>) {
        this.gifts = dataList
        notifyDataSetChanged()
    }

    private var provider: GiftDataProvider? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_square_gift, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The position always lies below getItemCount, so the lookup finds an item once gifts is
        // set.
        holder.bind(context, gifts?.get(position), provider,listener)
    }

    override fun getItemCount(): Int = gifts?.size ?: 0

    fun setProvider(provider: GiftDataProvider?) {
        this.provider = provider
    }


    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val countText: TextView = itemView.findViewById(R.id.txt_gifts_count)
        private val giftImage: ImageView = itemView.findViewById(R.id.img_gift)
        private val contentLayout =
            itemView.findViewById<RelativeLayout>(R.id.rl_content)
        /**
         * The observer registered by this holder's most recent bind, kept so the next bind can
         * remove it.
         */
        private var observer: Observer<GiftInfo>? = null

        fun bind(
            context: Context,
            info: GiftInfo?,
            provider: GiftDataProvider?,
            listener: OnGiftClickListener?
        ) {
            // Holders are recycled, so the selected look left by an earlier item is cleared before
            // the observer can set it again.
            contentLayout.scaleX = 1f
            contentLayout.scaleY = 1f
            contentLayout.setBackgroundResource(0)
            // The activity serves as the LifecycleOwner for observe; any other context skips
            // highlighting entirely.
            val activity = if (context is SquareActivity) {
                context
            } else null
            if (activity != null && provider != null) {
                // Highlight this item while it is the selected gift. The observer of this holder's
                // earlier bind is removed first, so each holder follows only its current item.
                observer?.let { provider.getSelectedGift()?.removeObserver(it) }
                observer = Observer<GiftInfo> {
                    // TextUtils.equals treats two nulls as equal, so a null info matches a
                    // selected gift whose prop_type is null. With a selected prop_type of "a", a
                    // row whose prop_type is "a" grows to 1.1 scale and gets the selection
                    // background.
                    if (TextUtils.equals(it.prop_type, info?.prop_type)) {
                        contentLayout.scaleX = 1.1f
                        contentLayout.scaleY = 1.1f
                        contentLayout.setBackgroundResource(R.drawable.square_gift_item_select_bg)
                    } else {
                        contentLayout.scaleX = 1f
                        contentLayout.scaleY = 1f
                        contentLayout.setBackgroundResource(0)
                    }
                }.also { provider.getSelectedGift()?.observe(activity, it) }
            }
            ImageLoader.loadImage(context, giftImage, info?.icon)
            countText.text = info?.txt
            // The click passes the info captured at this bind, which may be null.
            itemView.setOnClickListener {
                listener?.onGiftClick(info)
            }
        }
    }

    /**
     * Read in onBindViewHolder, so rows bound before this is set keep a null listener.
     */
    private var listener: OnGiftClickListener? = null

    fun setOnGiftClickListener(listener: OnGiftClickListener?) {
        this.listener = listener
    }

    interface OnGiftClickListener {
        fun onGiftClick(giftInfo: GiftInfo?)
    }
}
