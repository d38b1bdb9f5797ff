/*
 * Serializable holder pairing a total knock count with today's count.
 */
package com.drarelin.business.main.bean

import java.io.Serializable

data class MuyuCountData(var sumCount : Long,var sumTodayCount : Long):Serializable
