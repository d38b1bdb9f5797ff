/*
 * Binds ProvinceBean entries to item_province rows, each showing a name, a check mark for the
 * saved location and a divider. The list is read by reference at bind time, so its owner fills it
 * and calls notifyDataSetChanged, and a null list yields zero rows. The click listener is kept on
 * the adapter and handed to each holder as it binds. Rows bound before setOnItemClickListener keep
 * a null listener until they are bound again.
 */
package com.drarelin.business.ranklist.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarelin.business.ranklist.bean.ProvinceBean
import com.drarelin.muyu.R
import unnamed.LocationHelper
import unnamed.ThemeHelper

/**
 * ProvinceAdapter：地区页面item adapter
 * 
 * 
 */
class ProvinceAdapter(
    private val mContext: Context, 
    private val provinceList: List<ProvinceBean>?
) : RecyclerView.Adapter<ProvinceAdapter.ItemHolder>() {
    
    private var listener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_province, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(provinceList?.get(position), listener)
    }

    override fun getItemCount(): Int {
        return provinceList?.size ?: 0
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameText: TextView = itemView.findViewById(R.id.txt_province)
        private val selectedIcon: ImageView = itemView.findViewById(R.id.img_select)
        private val divider: View = itemView.findViewById(R.id.line)
        
        fun bind(bean: ProvinceBean?, listener: ItemClickListener?) {
            val name = bean?.name
            nameText.text = name
            
            val currentName = LocationHelper.getCurrentLocation().name
            // A row is marked when its name contains the saved name, e.g. saved "Hubei" marks a
            // row named "Hubei Province". With no saved name, or with a null row name, the icon is
            // hidden. Every branch sets visibility because holders are reused for other rows.
            if (!TextUtils.isEmpty(currentName)) {
                if (name?.contains(currentName.orEmpty()) == true) {
                    selectedIcon.visibility = View.VISIBLE
                } else {
                    selectedIcon.visibility = View.GONE
                }
            } else {
                selectedIcon.visibility = View.GONE
            }
            
            // Only dark mode recolours the divider; otherwise the colour comes from the layout.
            if (ThemeHelper.isDarkMode()) {
                divider.setBackgroundColor(Color.parseColor("#7F2E2C"))
            }
            
            // The lambda captures this bean, so a recycled holder reports the item it was last
            // bound to.
            itemView.setOnClickListener { listener?.onItemClick(bean) }
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onItemClick(provinceBean: ProvinceBean?)
    }
}
