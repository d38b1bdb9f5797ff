/*
 * Serializable, mutable record of limit_time, ecpm and lastFilterTime, each defaulting to zero.
 */
package com.ad.adlib.bean

import java.io.Serializable

data class AdConfigInfo(
    var limit_time: Int = 0,
    var ecpm: Double = 0.0,
    var lastFilterTime: Long = 0L
) : Serializable
