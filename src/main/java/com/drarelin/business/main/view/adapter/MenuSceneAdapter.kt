/*
 * Shows scene items in a list and highlights the one whose key equals selectKey. Each bind hands
 * the holder a wrapper listener. A tap goes through the wrapper, which stores the new key,
 * forwards the item to the outer listener and redraws every row so the highlight moves. Shows and
 * clicks are reported to Analytics with an id fixed per scene key.
 */
package com.drarelin.business.main.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.main.bean.MuyuSceneItem
import com.drarelin.muyu.R
import unnamed.Analytics

class MenuSceneAdapter(private val context: Context?, dataList: List<MuyuSceneItem>, val listener: SceneSelectListener?) : RecyclerView.Adapter<MenuSceneAdapter.ItemHolder>() {

    /**
     * Compared against each item's key in bind to choose the selected background.
     */
    var selectKey = "_Muyu"

    /**
     * May be null, in which case getItemCount returns 0.
     */
    private var dataList: List<MuyuSceneItem>? = dataList

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The wrapper passes a tap on through only when it changes the selection. A null item
        // counts as "".
        holder.bind(dataList?.get(position), selectKey, object : SceneSelectListener {
            override fun onItemSelected(item: MuyuSceneItem?) {
                val key = item?.key ?: ""
                if (key != selectKey) {
                    selectKey = key
                    this@MenuSceneAdapter.listener?.onItemSelected(item)
                    // A full refresh is needed so the old row loses its highlight and the new row
                    // gains it.
                    notifyDataSetChanged()
                }
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_muyu_scene, viewGroup, false)
        return ItemHolder(view)
    }

    /**
     * Reports one show per matching item, so a list with the same key twice reports it twice.
     */
    fun reportSceneEvents() {
        val list = dataList
        if (list != null) {
            for (item in list) {
                // Keys other than the three scenes report nothing.
                when (item.key) {
                    "_Fozhu" -> Analytics.reportShow("1017005")
                    "_Shaoxiang" -> Analytics.reportShow("1017006")
                    "_Muyu" -> Analytics.reportShow("1017004")
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws; selectKey is left as it is, even if no new item has
     * that key.
     */
    fun setDataList(dataList: List<MuyuSceneItem>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    class ItemHolder : RecyclerView.ViewHolder {

        private val iconContainer: FrameLayout = itemView.findViewById(R.id.fl_icon)
        private val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)

        constructor(itemView: View) : super(itemView)

        fun bind(item: MuyuSceneItem?, currentSelectKey: String, selectListener: SceneSelectListener?) {
            // A null or unknown key leaves actionId as "", and the click is still reported with
            // it.
            var actionId = ""
            when (item?.key) {
                "_Fozhu" -> actionId = "1017005"
                "_Shaoxiang" -> actionId = "1017006"
                "_Muyu" -> actionId = "1017004"
            }
            // A null item has a null key, which never equals the non-null selectKey, so it gets
            // the plain background.
            if (item?.key != currentSelectKey) {
                iconContainer.setBackgroundResource(R.drawable.scene_item_bg)
            } else {
                iconContainer.setBackgroundResource(R.drawable.scene_item_select_bg)
            }
            // For a null item the recycled ImageView keeps whatever icon it last showed.
            if (item != null) {
                iconView.setImageResource(item.iconRes)
            }
            titleView.text = item?.name
            // The click listener is replaced on every bind, so a recycled row always reports the
            // item it now shows; the selection callback runs before the click is reported.
            itemView.setOnClickListener({
                selectListener?.onItemSelected(item)
                Analytics.reportClick(actionId)
            })
        }
    }

    interface SceneSelectListener {
        fun onItemSelected(scene: MuyuSceneItem?)
    }
}
