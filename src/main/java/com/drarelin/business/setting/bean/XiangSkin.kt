/*
 * BaseSkin subtype whose data-class equality and copy cover only plateRes.
 */
package com.drarelin.business.setting.bean

data class XiangSkin(var plateRes: Int) : BaseSkin()
