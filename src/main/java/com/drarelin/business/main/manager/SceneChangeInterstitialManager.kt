/*
 * Provides one lazily created, synchronized shared interstitial manager, passing the game type
 * "sceneinsert" to its base class.
 */
package com.drarelin.business.main.manager

import unnamed.BaseInterstitialManager

class SceneChangeInterstitialManager(gameType: String) : BaseInterstitialManager(gameType) {
    companion object {
        /**
         * The shared instance of the scene-change interstitial.
         */
        val instance: SceneChangeInterstitialManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SceneChangeInterstitialManager("sceneinsert")
        }
    }
}
