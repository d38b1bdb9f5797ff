/*
 * Lazily created, synchronized singleton of BaseInterstitialManager bound to the "homeinsert" game
 * type; its behaviour is inherited.
 */
package com.drarelin.business.main.manager

import unnamed.BaseInterstitialManager

class HomeInterstitialManager(gameType: String) : BaseInterstitialManager(gameType) {

    companion object {
        val instance: HomeInterstitialManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeInterstitialManager("homeinsert")
        }
    }
}
