package com.drarelin.business.main.manager

import unnamed.BaseInterstitialManager

class SceneChangeInterstitialManager(gameType: String) : BaseInterstitialManager(gameType) {
    companion object {
        /**
         * The shared instance always passes an empty game type.
         */
        val instance: SceneChangeInterstitialManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SceneChangeInterstitialManager("")
        }
    }
}
