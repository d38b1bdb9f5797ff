/*
 * Shows the saved current region and a tappable list of provinces. initData applies dark-mode
 * styling if it is active and fills the current-location row from LocationHelper. It then gives an
 * empty list to a ProvinceAdapter and fills that list in a coroutine by parsing location.txt as
 * JSON into ProvinceBean entries. Tapping a row saves that province through LocationHelper,
 * updates the current-location row and redraws the list so the check mark moves to the new choice.
 */
package com.drarelin.business.ranklist

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarelin.business.app.base.BaseBindingActivity
import com.drarelin.business.ranklist.bean.ProvinceBean
import com.drarelin.business.ranklist.view.ProvinceAdapter
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.ActivityLocationBinding
import kotlinx.coroutines.launch
import unnamed.AppShareInfo
import unnamed.JsonParser
import unnamed.LocationHelper
import unnamed.ThemeHelper

/**
 * LocationListActivity：地区页面
 * 
 * 
 */
class LocationListActivity : BaseBindingActivity<ActivityLocationBinding>() {
    private var shareText: String? = null
    
    override fun createBinding(): ActivityLocationBinding = ActivityLocationBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initListeners()
    }

    private fun initListeners() {
        binding.titlebarSetting.setLeftBtnOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
    
    private fun initData() {
        // In dark mode the page gets its own background, and the title bar, its status-bar area
        // and the list become transparent so that background shows through. In light mode the
        // layout's colours stay as they are.
        if (ThemeHelper.isDarkMode()) {
            binding.rootLayout.setBackgroundResource(R.drawable.location_list_bg)
            binding.titlebarSetting.setCustomStatusBarColor(binding.titlebarSetting.resources.getColor(R.color.transparent))
            binding.titlebarSetting.setBackgroundColor(binding.titlebarSetting.resources.getColor(R.color.transparent))
            binding.txtCurrentLocation.setBackgroundResource(R.drawable.location_light_current_bg)
            binding.recyclerView.setBackgroundColor(resources.getColor(R.color.transparent))
        }
        shareText = AppShareInfo.getShareText(this)
        val currentLocation = LocationHelper.getCurrentLocation()
        // The saved location is shown before the list has loaded, and a null or empty name hides
        // the row.
        updateCurrentCity(currentLocation.name)
        
        // The adapter keeps this same list object, so loaded provinces reach the screen only by
        // adding to it and calling notifyDataSetChanged. Until then getItemCount returns 0.
        val provinceList = mutableListOf<ProvinceBean>()
        val provinceAdapter = ProvinceAdapter(this, provinceList)
        // The file is read and parsed inside lifecycleScope, so the work is cancelled if the
        // activity is destroyed first. notifyDataSetChanged must follow addAll, or the list stays
        // blank.
        lifecycleScope.launch {
            val content = LocationHelper.readLocationFile(this@LocationListActivity, "location.txt")
            provinceList.addAll(JsonParser.jsonToList(content, ProvinceBean::class.java))
            provinceAdapter.notifyDataSetChanged()
        }
        provinceAdapter.setOnItemClickListener(object : ProvinceAdapter.ItemClickListener {
            override fun onItemClick(provinceBean: ProvinceBean?) {
                // let runs even when provinceBean is null and passes null to updateCurrentCity,
                // which then hides the current-location row.
                provinceBean?.name.let {
                    updateCurrentCity(it)
                }
                // The save must come before the redraw, because each row's bind reads
                // LocationHelper.getCurrentLocation to decide where the check mark goes.
                LocationHelper.saveLocation(provinceBean)
                provinceAdapter.notifyDataSetChanged()
            }
        })
        
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = provinceAdapter
    }
    
    /**
     * Puts the name in the current-location row, or hides the whole row with GONE when the name is
     * null or empty so no blank label is left.
     */
    fun updateCurrentCity(name: String?) {
        if (TextUtils.isEmpty(name)) {
            binding.llCurrentLocation.visibility = View.GONE
        } else {
            binding.llCurrentLocation.visibility = View.VISIBLE
            binding.txtCurrentLocation.text = name
        }
    }
}
