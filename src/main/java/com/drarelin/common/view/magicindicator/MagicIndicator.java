/*
 * A frame layout that keeps no navigator of its own: setNavigator ignores null and otherwise only
 * clears the child views, and getNavigator always returns null.
 */
package com.drarelin.common.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.Navigator;

public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Navigator getNavigator() {
        return null;
    }

    public void setNavigator(Navigator navigator) {
        if (navigator == null) {
            return;
        }
        this.removeAllViews();
    }

}
