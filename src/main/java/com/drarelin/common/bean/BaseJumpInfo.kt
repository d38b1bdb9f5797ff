/*
 * Open serializable base for jump targets; all four fields are nullable strings that default to
 * null.
 */
package com.drarelin.common.bean

import java.io.Serializable

/**
 * Where a menu entry or banner leads: open_type "2" = rank list, otherwise the url as an H5 page.
 */
open class BaseJumpInfo : Serializable {
    var title: String? = null
    var img: String? = null
    var url: String? = null
    var open_type: String? = null
}
