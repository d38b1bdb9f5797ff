package com.drarelin.business.main.bean

import java.io.Serializable

/**
 * Serializable so instances can be put into a Bundle or Intent extra.
 */
data class MuyuSceneItem(var key: String, var iocnRes: Int, var Name: String) : Serializable
