/*
 * Opens a screen that hosts a MusicPage inside musicContainer and closes when the title bar's left
 * button is pressed.
 */
package com.drarelin.business.music

import android.content.Context
import android.os.Bundle
import com.drarelin.business.app.base.BaseBindingActivity
import com.drarelin.business.main.view.pager.MusicPage
import com.drarelin.muyu.databinding.ActivityBgmBinding
import unnamed.ActivityUtils

class MusicListActivity : BaseBindingActivity<ActivityBgmBinding>() {

    companion object {
        /**
         * start() always passes key_list_type 1, which initMusicPage turns into isOut = true for
         * the MusicPage.
         */
        fun start(context: Context?) {
            val bundle = Bundle()
            bundle.putInt("key_list_type", 1)
            ActivityUtils.startActivity(context, MusicListActivity::class.java, bundle)
        }
    }

    override fun createBinding(): ActivityBgmBinding {
        return ActivityBgmBinding.inflate(layoutInflater)
    }

    private var musicPage : MusicPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMusicPage()
    }

    private fun initMusicPage() {
        // Any other or absent value, such as a launch that bypasses start(), gives isOut = false.
        var isOut = intent?.extras?.get("key_list_type") == 1
        musicPage = MusicPage(this, isOut, "")
        binding.musicContainer.addView(musicPage)

        binding.titleBar.setLeftBtnOnClickListener {
            finish()
        }
    }

}
