/*
 * Serializable remote settings for open splash: interval, cap, number and two open eCPM values,
 * all zero by default.
 */
package com.ad.adlib.bean

import java.io.Serializable

data class OpenSplashRemoteConfig(
    var interval: Int = 0,
    var cap: Int = 0,
    var number: Int = 0,
    var firstOpenEcpm: Double = 0.0,
    var secondOpenEcpm: Double = 0.0,
) : Serializable
