package com.drarelin.common.bean

/**
 * Banner 跳转配置。
 */
data class BannerJumpInfo(
    var index: String,
    var mer_id: String
) : BaseJumpInfo()
