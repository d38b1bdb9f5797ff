/*
 * Serializable holder for one gift; GiftsAdapter shows its icon and txt and matches selection by
 * prop_type.
 */
package com.drarelin.business.square.bean

import java.io.Serializable

data class GiftInfo(
    var order_id: String = "",
    var name: String = "",
    var price: String = "",
    var icon: String = "",
    var type: Int,
    var num: String,
    var prop_type: String,
    var txt: String,
    var light_num: String
) : Serializable
