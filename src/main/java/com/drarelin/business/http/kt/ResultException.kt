/*
 * Exception whose msg becomes its message; errCode and realMsg ride along.
 */
package com.drarelin.business.http.kt

data class ResultException(var errCode: String?, var msg: String?,var realMsg:String? = null) : Exception(msg)
