/*
 * An edge effect whose draw paints nothing and returns false, so overscrolling shows no edge
 * effect.
 */
package com.drarelin.business.square.view

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect

class CustomEdgeEffect(context: Context) : EdgeEffect(context) {
    override fun draw(canvas: Canvas): Boolean {
        return false
    }
}
