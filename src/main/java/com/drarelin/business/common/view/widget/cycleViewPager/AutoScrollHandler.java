/*
 * Runs the timed messages of InfiniteViewPager. An auto-scroll message advances one page and
 * schedules the next, looping until stopAutoScroll removes it. A reset message jumps, without
 * animation, to the in-range twin of the page in arg1.
 */
package com.drarelin.business.common.view.widget.cycleViewPager;

import android.os.Message;

class AutoScrollHandler extends InfiniteViewPager.PagerHandler {
    final InfiniteViewPager outer;

    AutoScrollHandler(InfiniteViewPager outerPager, InfiniteViewPager viewPager) {
        // PagerHandler is an inner class, so the pager is passed as its enclosing instance.
        outerPager.super(viewPager);
        this.outer = outerPager;
    }

    @Override
    public void dispatchMessage(Message m) {
        if (getPagerRef() == null) return;
        switch (m.what) {
            case InfiniteViewPager.MSG_AUTO_SCROLL:
                this.outer.autoScrollNext();
                this.outer.scheduleAutoScroll();
                break;
            case InfiniteViewPager.MSG_RESET_CURRENT_ITEM:
                this.outer.setRealCurrentItem(InfiniteViewPager.PagerPositions.toVirtualPosition(this.outer,
                        m.arg1), false);
                break;
        }

    }
}
