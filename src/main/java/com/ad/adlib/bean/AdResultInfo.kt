/*
 * Generic result wrapper holding status, message, adValueParams and a nullable ad of type T.
 */
package com.ad.adlib.bean

import java.io.Serializable

data class AdResultInfo<T>(
    var status: Int = 0,
    var message: String = "",
    var adValueParams: String = "",
    var ad: T? = null
) : Serializable
