/*
 * Base pager that creates its ViewBinding inside initView, right after the parent's initView has
 * run.
 */
package com.drarelin.business.main.view.pager

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding模式
 */
abstract class BindingPager<T : ViewBinding>(
    context: Context,
    pageTag: String? = "",
) : PagerView(context, pageTag) {


    /**
     * Assigned only in initView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: T

    override fun initView(context: Context) {
        super.initView(context)
        mViewBinding = createBinding(context)
    }

    protected abstract fun createBinding(context: Context): T


}
