package unnamed;

import com.drarelin.muyu.R;

/** Styleable arrays of the android.shadow.branch widgets. */
public class BranchResources {

    public static final class styleable {
        /** {0 alpha, 1 padding, 2 icon, 3 size} */
        public static final int[] CountCloseView2 = R.styleable.CountCloseView2;
    }
}
