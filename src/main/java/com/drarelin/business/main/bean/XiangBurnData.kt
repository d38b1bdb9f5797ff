/*
 * Serializable pair of Long totals: burnSumCount and burnSumTime.
 */
package com.drarelin.business.main.bean

import java.io.Serializable

data class XiangBurnData(var burnSumCount: Long, var burnSumTime: Long) : Serializable
