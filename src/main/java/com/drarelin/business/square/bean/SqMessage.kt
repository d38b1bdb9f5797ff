/*
 * Serializable record of one message; MessageAdapter fills its template from five fields and
 * colours rows by status.
 */
package com.drarelin.business.square.bean

import java.io.Serializable

data class SqMessage(
    var accid: String = "",
    var nickname: String = "",
    var province: String = "",
    var props_name: String = "",
    var num: Int,
    var status: Int,
    var type: Int,
    var light_num: Int
) : Serializable
