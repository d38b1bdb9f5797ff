/*
 * Adds nothing to LinearLayoutManager; its one constructor passes the context, orientation and
 * reverse flag straight through.
 */
package com.drarelin.business.square.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The message wall's layout manager. */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
