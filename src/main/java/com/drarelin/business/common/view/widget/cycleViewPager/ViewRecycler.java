/*
 * Holds detached pager views for reuse, one SparseArray per view type, keyed by the position each
 * view was scrapped from. setViewTypeCount must run before any other call because it builds the
 * heaps. With a single type, every view goes to the first heap whatever type is passed.
 * getScrapView prefers the view scrapped at the requested position and otherwise hands out another
 * one, and reclaimViews moves active views into the heaps and then trims them.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.util.SparseArray;
import android.view.View;

public class ViewRecycler{
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    private SparseArray<View> currentScrapHeap;

    private SparseArray<View>[] scrapHeaps;

    private int viewTypeCount;

    /**
     * Drops entries from the high-key end of each heap until it holds at most activeViews.length
     * views. For a heap of 5 with 2 active views, extras is 3 and indices 4, 3 and 2 are removed.
     * A heap that is already small enough gets a non-positive extras, so the loop does not run.
     */
    private void trimScrapHeaps() {
        final int childCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapHeaps = this.scrapHeaps;

        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrapPile = scrapHeaps[i];
            int size = scrapPile.size();
            final int extras = size - childCount;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    static View retrieveScrapView(SparseArray<View> scrapViews, int position) {
        final int size = scrapViews.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }

            // With no exact match, the last index is taken; SparseArray keeps keys ascending, so
            // this is the highest position. With keys 1, 3 and 7, a request for 5 gets the view
            // from 7, while a request for 3 was already served above.
            final int index = size - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            // put replaces any view already stored under the same position, so only the latest
            // scrap per position survives.
            currentScrapHeap.put(position, scrap);
        } else {
            scrapHeaps[viewType].put(position, scrap);
        }
        scrap.setAccessibilityDelegate(null);
    }

    View getScrapView(int position, int type) {
        if (viewTypeCount == 1) {
            return retrieveScrapView(currentScrapHeap, position);
        } else if (type >= 0 && type < scrapHeaps.length) {
            return retrieveScrapView(scrapHeaps[type], position);
        }
        return null;
    }

    void reclaimViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;

        final boolean multipleScraps = (viewTypeCount > 1);

        SparseArray<View> scrapViews = currentScrapHeap;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                // Negative types are cleared from the active list but not kept as scrap.
                if (!shouldKeepViewType(whichScrap)) {
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = scrapHeaps[whichScrap];
                }
                scrapViews.put(i, victim);
                victim.setAccessibilityDelegate(null);
            }
        }

        trimScrapHeaps();
    }

    public void setViewTypeCount(int viewTypeCount) {
        // Building new heaps discards every view scrapped so far.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrap = (SparseArray<View>[]) new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrap[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        currentScrapHeap = scrap[0];
        scrapHeaps = scrap;
    }

    protected boolean shouldKeepViewType(int viewType) {
        return viewType >= 0;
    }

}
