/*
 * Bundles mutable, serializable ad request parameters: every string defaults to empty and
 * fetchAdTimeout defaults to 5000.
 */
package com.ad.adlib.bean

import java.io.Serializable

data class AdRequestInfo(
    var gameType: String = "",
    var pgType: String = "",
    var placementId: String = "",
    var defaultAdSourceConfig: String = "",
    var fetchAdTimeout: Int = 5000,
    var routeId: String = ""
) : Serializable
