/*
 * Serializable scene entry holding a key, a name and an integer iconRes.
 */
package com.drarelin.business.main.bean

import java.io.Serializable

data class MuyuSceneItem(var key: String, var iconRes: Int, var name: String) : Serializable
