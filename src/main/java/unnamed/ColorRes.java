package unnamed;

import com.drarelin.muyu.R;

public class ColorRes {
    public static final int pageBackground = R.color.page_background;
}
