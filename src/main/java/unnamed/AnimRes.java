package unnamed;

import com.drarelin.muyu.R;

/** Screen transitions: a new screen slides in from the right, a closing one slides out to the right. */
public class AnimRes {
    public static final int startEnter = R.anim.slide_in_right;
    public static final int startExit = R.anim.slide_out_left;
    public static final int finishEnter = R.anim.slide_in_left;
    public static final int finishExit = R.anim.slide_out_right;
}
