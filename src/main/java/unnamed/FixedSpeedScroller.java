/*
 * Uses a decelerating interpolator and overrides startScroll so the caller's duration is dropped
 * and every scroll runs for DURATION ms.
 */
package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A pager scroller that always takes the same time for a page change.
 */
public class FixedSpeedScroller extends Scroller {
    private static final int DURATION = 800;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored: a pager asking for 200 ms still gets 800 ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
