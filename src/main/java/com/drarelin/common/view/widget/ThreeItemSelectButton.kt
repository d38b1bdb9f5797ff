/*
 * A three-segment selector built from an inflated layout. Labels and background drawables come
 * from styled attributes, and text colors come from resources. A tap reaches onClick, which maps
 * the view ID to a position and calls selectItem. selectItem gives one segment the selected color
 * and background, resets the other two, and reports the position to the registered callback. Which
 * segment is selected is not stored anywhere; it exists only in the text views' colors and
 * backgrounds. Setting a selection from code therefore needs init to have filled the colors and
 * drawables, and it still notifies the callback.
 */
package com.drarelin.common.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drarelin.muyu.R

/**
 * 三项选择按钮
 */
class ThreeItemSelectButton : FrameLayout, View.OnClickListener {
    private var context: Context? = null
    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null
    private var thirdTextView: TextView? = null
    /**
     * These four values stay 0 until init fills them from attributes and color resources.
     */
    private var selectedTextColor = 0
    private var normalTextColor = 0
    private var selectedBgRes = 0
    private var normalBgRes = 0
    private var itemSelectCallback: OnItemSelectCallback? = null

    interface OnItemSelectCallback {
        fun onItemSelected(position: Int)
    }

    /**
     * The constructor that layout inflation calls delegates here with a default style of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
    fun init(context: Context, attributeSet: AttributeSet?) {
        this.context = context
        // Because attachToRoot is true, the returned view is this widget itself, so the lookups
        // below search the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_three_item_button, this, true)
        firstTextView = view.findViewById<TextView>(R.id.one_txt)
        secondTextView = view.findViewById<TextView>(R.id.two_txt)
        thirdTextView = view.findViewById<TextView>(R.id.three_txt)
        // Attributes are read by raw position inside R.styleable.ItemSelectButton, not by named
        // constants. The second label reads index 4 and the third reads index 3, so reordering
        // that attribute set changes what each read receives.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ItemSelectButton)
        val firstString = typedArray.getString(2)
        val secondString = typedArray.getString(4)
        val thirdString = typedArray.getString(3)
        // If the attribute is absent, these bundled drawables are used as the selected and normal
        // backgrounds.
        selectedBgRes = typedArray.getResourceId(0, R.drawable.common_item_select_bg)
        normalBgRes = typedArray.getResourceId(1, R.drawable.common_item_normal_bg)
        // All values are read before the TypedArray is recycled, because it cannot be used
        // afterwards.
        typedArray.recycle()
        // A label missing from the XML shows empty text instead of null.
        firstTextView?.text = firstString ?: ""
        secondTextView?.text = secondString ?: ""
        thirdTextView?.text = thirdString ?: ""
        firstTextView?.setOnClickListener(this)
        secondTextView?.setOnClickListener(this)
        thirdTextView?.setOnClickListener(this)
        // Colors are resolved once here, so later theme or resource changes do not reach an
        // existing widget.
        selectedTextColor = ContextCompat.getColor(this.context!!, R.color.setting_common_item_txt_selet)
        normalTextColor = ContextCompat.getColor(this.context!!, R.color.setting_common_item_txt_normal)
    }
    /**
     * Positions other than 0, 1 or 2 change nothing and fire no callback. Choosing an
     * already-selected segment repaints it and notifies the callback again.
     */
    fun selectItem(position: Int) {
        if (position == 0) {
            firstTextView?.setTextColor(selectedTextColor)
            secondTextView?.setTextColor(normalTextColor)
            thirdTextView?.setTextColor(normalTextColor)
            firstTextView?.setBackgroundResource(selectedBgRes)
            secondTextView?.setBackgroundResource(normalBgRes)
            thirdTextView?.setBackgroundResource(normalBgRes)
            // With no callback registered, only the visuals change.
            if (itemSelectCallback != null) {
                itemSelectCallback!!.onItemSelected(0)
            }
        } else if (position == 1) {
            firstTextView?.setTextColor(normalTextColor)
            secondTextView?.setTextColor(selectedTextColor)
            thirdTextView?.setTextColor(normalTextColor)
            firstTextView?.setBackgroundResource(normalBgRes)
            secondTextView?.setBackgroundResource(selectedBgRes)
            thirdTextView?.setBackgroundResource(normalBgRes)
            if (itemSelectCallback != null) {
                itemSelectCallback!!.onItemSelected(1)
            }
        } else if (position == 2) {
            firstTextView?.setTextColor(normalTextColor)
            secondTextView?.setTextColor(normalTextColor)
            thirdTextView?.setTextColor(selectedTextColor)
            firstTextView?.setBackgroundResource(normalBgRes)
            secondTextView?.setBackgroundResource(normalBgRes)
            thirdTextView?.setBackgroundResource(selectedBgRes)
            if (itemSelectCallback != null) {
                itemSelectCallback!!.onItemSelected(2)
            }
        }
    }

    /**
     * Each text view has its own ID, so the order of these checks does not matter. Clicks from any
     * other view are ignored.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        if (viewId == R.id.one_txt) {
            selectItem(0)
        } else if (viewId == R.id.three_txt) {
            selectItem(2)
        } else if (viewId == R.id.two_txt) {
            selectItem(1)
        }
    }

    /**
     * Passing null removes the listener, and later selections only repaint.
     */
    fun setOnItemSelcetCallback(callback: OnItemSelectCallback?) {
        itemSelectCallback = callback
    }
}
